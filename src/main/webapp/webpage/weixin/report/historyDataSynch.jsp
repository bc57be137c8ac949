<%@ page contentType="text/html;charset=UTF-8"%>
<form method="post">
公众号ID<input name="weixinAccountId"> 名称<input name="weixinAccountName"> 日期<input name="beginDate">至<input name="endDate">
<button formaction="fineReportController.do?focuseUserDataSynch">关注用户增减</button>
<button formaction="fineReportController.do?oneDayUserDataSynch">累计用户</button>
<button formaction="fineReportController.do?articleSummaryDataSynch">图文每日数据</button>
<button formaction="fineReportController.do?articleTotalDataSynch">图文总数据</button>
</form>
