/*
 * Copies one day of statistics from four WeChat data endpoints into local tables. Each public
 * method picks an endpoint and an entity class and delegates to saveOneDay. saveOneDay finds the
 * account, then fetches an access token and the day's list through call. It then deletes the
 * stored rows for that account and day and saves one entity per returned row or detail.
 */
package weixin.guanjia.account.service.impl;

import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Date;

import org.jeecgframework.core.common.service.impl.CommonServiceImpl;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.node.ObjectNode;

import weixin.guanjia.account.entity.WeixinAccountEntity;
import weixin.guanjia.account.service.WeixinReportServiceI;
import weixin.report.entity.WeixinArticleSummaryEntity;
import weixin.report.entity.WeixinArticleTotalEntity;
import weixin.report.entity.WeixinUserCumulateEntity;
import weixin.report.entity.WeixinUserSummaryEntity;
import weixin.util.DateUtils;

@Service("weixinReportService")
public class WeixinReportServiceImpl extends CommonServiceImpl implements WeixinReportServiceI {
	//微信接口字段为下划线命名
	private static final ObjectMapper mapper = new ObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	@Value("${weixin.api.url}")
	private String apiUrl;

	public int saveOneDayFocusUserDataLocalDB(Date date, String accountid) throws Exception {
		// The yyyy-MM-dd text doubles as the refDate value matched by the delete.
		return saveOneDay(accountid, DateUtils.formatDate(date, "yyyy-MM-dd"), "getusersummary", WeixinUserSummaryEntity.class);
	}

	public int saveOneDayUserDataLocalDB(Date date, String accountid) throws Exception {
		return saveOneDay(accountid, DateUtils.formatDate(date, "yyyy-MM-dd"), "getusercumulate", WeixinUserCumulateEntity.class);
	}

	public int saveOneDayArticleSummaryLocalDB(String accountid, String date) throws Exception {
		return saveOneDay(accountid, date, "getarticlesummary", WeixinArticleSummaryEntity.class);
	}

	public int saveArticleTotalLocalDB(String accountid, String date) throws Exception {
		return saveOneDay(accountid, date, "getarticletotal", WeixinArticleTotalEntity.class);
	}

	//取一天的统计数据，替换本地当天数据
	private int saveOneDay(String accountid, String date, String api, Class<?> entityClass) throws Exception {
		// An unknown account id makes get(0) throw IndexOutOfBoundsException.
		WeixinAccountEntity account = this.<WeixinAccountEntity>findHql("from WeixinAccountEntity where id = ?", accountid).get(0);
		JsonNode token = call("/cgi-bin/token?grant_type=client_credential&appid=" + account.getAccountappid() + "&secret=" + account.getAccountappsecret(), null);
		// begin_date equals end_date; a missing list field iterates as empty, so old rows are
		// deleted and 0 is returned.
		JsonNode list = call("/datacube/" + api + "?access_token=" + token.path("access_token").asText(),
				"{\"begin_date\":\"" + date + "\",\"end_date\":\"" + date + "\"}").path("list");
		// Runs only after both requests succeed, so a failing call keeps the stored rows.
		executeHql("delete from " + entityClass.getSimpleName() + " where accountid = ? and refDate = ?", accountid, date);
		int count = 0;
		for (JsonNode row : list) {
			//图文总数据按details每个统计日存一行
			JsonNode details = ((ObjectNode) row).put("accountid", accountid).remove("details");
			for (JsonNode detail : details == null ? Collections.singletonList(row) : details) {
				// setAll copies row's fields over the detail, and row wins on shared names; a row
				// with two details yields two entities and adds 2 to count.
				save(mapper.treeToValue(((ObjectNode) detail).setAll((ObjectNode) row), entityClass));
				count++;
			}
		}
		return count;
	}

	//errcode非0时抛出errmsg
	private JsonNode call(String path, String body) throws Exception {
		// Writing a body makes the HTTP request a POST; without one it is a GET.
		URLConnection conn = new URL(apiUrl + path).openConnection();
		if (body != null) {
			conn.setDoOutput(true);
			conn.getOutputStream().write(body.getBytes("UTF-8"));
		}
		JsonNode result = mapper.readTree(conn.getInputStream());
		// A missing errcode reads as 0 and counts as success.
		if (result.path("errcode").asInt() != 0) {
			throw new Exception(result.path("errmsg").asText());
		}
		return result;
	}
}
