/*
 * Web entry points for reports: one forwards a report request to the report server for the current
 * merchant account, one opens the sync page, and four endpoints pull statistics into the local
 * database day by day. Each sync endpoint takes comma-separated account ids and names plus an
 * inclusive yyyy-MM-dd date range, and calls one WeixinReportServiceI method per account per day.
 * It returns an AjaxJson whose obj is a line-by-line log and whose msg carries the total row
 * count. A failed day is written into the log and the loops go on.
 */
package weixin.report.controller;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jeecgframework.core.common.model.json.AjaxJson;
import org.jeecgframework.core.util.ResourceUtil;
import org.jeecgframework.core.util.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import weixin.guanjia.account.service.WeixinReportServiceI;
import weixin.util.DateUtils;

/**
 * FineReport报表调用
 */
@Scope("prototype")
@Controller
@RequestMapping("/fineReportController")
public class FineReportController {
	/**
	 * Does the per-day fetch and store for every sync endpoint; the int each of its methods
	 * returns is summed as the row count.
	 */
	@Autowired
	private WeixinReportServiceI weixinReportService;
	
	//跳转到报表服务
	@RequestMapping(params = "report")
	public ModelAndView  report(HttpServletRequest request ,HttpServletResponse response) throws IOException {
		String reportlet = request.getParameter("reportlet");//参数
		String accountid = ResourceUtil.getShangJiaAccountId();
		// A non-empty reportlet is URL-encoded and sent to the relative ReportServer path with the
		// merchant account id from ResourceUtil. Returning null tells Spring the response is
		// already handled, and a missing or empty reportlet gets the 404 view.
		if(StringUtil.isNotEmpty(reportlet)){
			response.sendRedirect("ReportServer?reportlet="+URLEncoder.encode(reportlet, "UTF-8")+"&accountid="+accountid);
			return null;
		}
		return new ModelAndView("common/404");
	}

	//数据同步初始化界面
	@RequestMapping(params = "historyDataSynch")
	public ModelAndView historyDataSynch(HttpServletRequest request) {
		return new ModelAndView("weixin/report/historyDataSynch");
	}

	//用户分析-关注用户增减数据同步
	@RequestMapping(params = "focuseUserDataSynch")
	@ResponseBody
	public AjaxJson focuseUserDataSynch(HttpServletRequest request) throws Exception {
		String weixinAccountId = request.getParameter("weixinAccountId");
		// Ids and names are paired by position, so the names parameter must list one name per id
		// in the same order; an empty id slot is skipped but still uses up its name.
		String[] accountids = weixinAccountId.split(",");

		Date beginDate = DateUtils.parseDate(request.getParameter("beginDate"), "yyyy-MM-dd");
		Date endDate = DateUtils.parseDate(request.getParameter("endDate"), "yyyy-MM-dd");

		AjaxJson j = new AjaxJson();
		j.setSuccess(false);
		String msg = "执行完毕,加载数据条数：";
		// Total rows over all accounts and days, reported in msg; resultcount below is the
		// per-account subtotal written into the log.
		int actionDateCount = 0;
		String result = "";
		String weixinAccountName = request.getParameter("weixinAccountName");
		String[] accountNames = weixinAccountName.split(",");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < accountids.length; i++) {
			String accountid = accountids[i];
			int resultcount = 0;
			if (StringUtil.isNotEmpty(accountid)) {
				result += "\n公众号[" + accountNames[i] + "]关注粉丝数据抓取开始";
				// The range is inclusive and restarts from beginDate for each account: equal begin
				// and end give one call, a three-day span gives three, and a begin after end gives
				// none.
				Date temp = beginDate;
				while (temp.getTime() <= endDate.getTime()) {
					try {
						int datacount = weixinReportService.saveOneDayFocusUserDataLocalDB(temp, accountid);
						resultcount += datacount;
						actionDateCount += datacount;
						result += "\n" + sdf.format(temp) + "抓取成功：" + datacount + "条";
					} catch (Exception e) {
						result += "\n" + sdf.format(temp) + "抓取失败：" + e.getMessage();
						e.printStackTrace();
					}
					// Steps forward 86,400,000 ms (24*60*60*1000, which fits in an int) rather
					// than by calendar day.
					temp = DateUtils.getDate(temp.getTime() + 1 * 24 * 60 * 60 * 1000);
				}
				result += "\n总计抓取成功条数：" + resultcount + "\n";
			}
		}
		result += "\n执行完毕！";
		j.setObj(result);
		j.setMsg(msg + actionDateCount);
		// Reached whenever the loops finish, whatever the per-day outcomes; an exception raised
		// outside the loops, such as from date parsing, propagates instead.
		j.setSuccess(true);
		return j;
	}
	
	//用户分析-用户增减数据同步
	@RequestMapping(params = "oneDayUserDataSynch")
	@ResponseBody
	public AjaxJson oneDayUserDataSynch(HttpServletRequest request) throws Exception {
		String weixinAccountId = request.getParameter("weixinAccountId");
		String[] accountids = weixinAccountId.split(",");
		Date beginDate = DateUtils.parseDate(request.getParameter("beginDate"), "yyyy-MM-dd");
		Date endDate = DateUtils.parseDate(request.getParameter("endDate"), "yyyy-MM-dd");
		AjaxJson j = new AjaxJson();
		j.setSuccess(false);
		String msg = "执行完毕,加载数据条数：";
		int actionDateCount = 0;
		String result = "";
		String weixinAccountName = request.getParameter("weixinAccountName");
		String[] accountNames = weixinAccountName.split(",");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < accountids.length; i++) {
			String accountid = accountids[i];
			int resultcount = 0;
			if (StringUtil.isNotEmpty(accountid)) {
				result += "\n公众号[" + accountNames[i] + "]消息数据抓取开始。";
				Date temp = beginDate;
				while (temp.getTime() <= endDate.getTime()) {
					try {
						int datacount = weixinReportService.saveOneDayUserDataLocalDB(temp, accountid);
						resultcount += datacount;
						actionDateCount += datacount;
						result += "\n" + sdf.format(temp) + "抓取成功：" + datacount + "条";
					} catch (Exception e) {
						result += "\n" + sdf.format(temp) + "抓取失败：" + e.getMessage();
						e.printStackTrace();
					}
					temp = DateUtils.getDate(temp.getTime() + 1 * 24 * 60 * 60 * 1000);
				}
				result += "\n总计抓取成功条数：" + resultcount + "\n";
			}
		}
		result += "\n执行完毕！";
		j.setObj(result);
		j.setMsg(msg + actionDateCount);
		j.setSuccess(true);
		return j;
	}
	
	/**
	 * 图文群发-用户数据同步
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(params = "articleSummaryDataSynch")
	@ResponseBody
	public AjaxJson articleSummaryDataSynch(HttpServletRequest request) throws Exception {
		String weixinAccountId = request.getParameter("weixinAccountId");
		String[] accountids = weixinAccountId.split(",");

		Date beginDate = DateUtils.parseDate(request.getParameter("beginDate"), "yyyy-MM-dd");
		Date endDate = DateUtils.parseDate(request.getParameter("endDate"), "yyyy-MM-dd");

		AjaxJson j = new AjaxJson();
		j.setSuccess(false);
		String msg = "执行完毕,加载数据条数：";
		int actionDateCount = 0;
		String result = "";
		String weixinAccountName = request.getParameter("weixinAccountName");
		String[] accountNames = weixinAccountName.split(",");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < accountids.length; i++) {
			String accountid = accountids[i];
			int resultcount = 0;
			if (StringUtil.isNotEmpty(accountid)) {
				result += "\n公众号[" + accountNames[i] + "]图文群发每日数据抓取开始。";
				Date temp = beginDate;
				while (temp.getTime() <= endDate.getTime()) {
					try {
						int datacount = weixinReportService.saveOneDayArticleSummaryLocalDB(accountid, DateUtils.formatDate(temp,"yyyy-MM-dd"));
						resultcount += datacount;
						actionDateCount += datacount;
						result += "\n" + sdf.format(temp) + "抓取成功：" + datacount + "条";
					} catch (Exception e) {
						result += "\n" + sdf.format(temp) + "抓取失败：" + e.getMessage();
						e.printStackTrace();
					}
					temp = DateUtils.getDate(temp.getTime() + 1 * 24 * 60 * 60 * 1000);
				}
				result += "\n总计抓取成功条数：" + resultcount + "\n";
			}
		}
		result += "\n执行完毕！";
		j.setObj(result);
		j.setMsg(msg + actionDateCount);
		j.setSuccess(true);
		return j;
	}
	
	/**
	 * 图文群发-图文群发总数据同步
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(params = "articleTotalDataSynch")
	@ResponseBody
	public AjaxJson articleTotalDataSynch(HttpServletRequest request) throws Exception {
		String weixinAccountId = request.getParameter("weixinAccountId");
		String[] accountids = weixinAccountId.split(",");

		Date beginDate = DateUtils.parseDate(request.getParameter("beginDate"), "yyyy-MM-dd");
		Date endDate = DateUtils.parseDate(request.getParameter("endDate"), "yyyy-MM-dd");

		AjaxJson j = new AjaxJson();
		j.setSuccess(false);
		String msg = "执行完毕,加载数据条数：";
		int actionDateCount = 0;
		String result = "";
		String weixinAccountName = request.getParameter("weixinAccountName");
		String[] accountNames = weixinAccountName.split(",");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < accountids.length; i++) {
			String accountid = accountids[i];
			int resultcount = 0;
			if (StringUtil.isNotEmpty(accountid)) {
				result += "\n公众号[" + accountNames[i] + "]图文群发总数据抓取开始。" ;
				Date temp = beginDate;
				while (temp.getTime() <= endDate.getTime()) {
					try {
						int datacount = weixinReportService.saveArticleTotalLocalDB(accountid, DateUtils.formatDate(temp,"yyyy-MM-dd"));
						resultcount += datacount;
						actionDateCount += datacount;
						result += "\n" + sdf.format(temp) + "抓取成功：" + datacount + "条";
					} catch (Exception e) {
						result += "\n" + sdf.format(temp) + "抓取失败：" + e.getMessage();
						e.printStackTrace();
					}
					temp = DateUtils.getDate(temp.getTime() + 1 * 24 * 60 * 60 * 1000);
				}
				result += "\n总计抓取成功条数：" + resultcount + "\n";
			}
		}
		result += "\n执行完毕！";
		j.setObj(result);
		j.setMsg(msg + actionDateCount);
		j.setSuccess(true);
		return j;
	}

}
