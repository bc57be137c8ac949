/*
 * Pulls one day of statistics per account.
 */
package weixin.guanjia.account.service;

import java.util.Date;

/**
 * 同步微信统计数据，返回保存条数
 */
public interface WeixinReportServiceI {
	int saveOneDayFocusUserDataLocalDB(Date date, String accountid) throws Exception;

	int saveOneDayUserDataLocalDB(Date date, String accountid) throws Exception;

	/**
	 * The article methods take the account id first and the date as text, unlike the user methods.
	 */
	int saveOneDayArticleSummaryLocalDB(String accountid, String date) throws Exception;

	int saveArticleTotalLocalDB(String accountid, String date) throws Exception;
}
