/*
 * Integration tests for the report controller, WeChat statistics sync and red-packet orders, run
 * against a Spring context loaded from the servlet XML. A Python process started once serves the
 * WeChat endpoints. setUp seeds two accounts, and the endpoints reject the credentials of one of
 * them. The sync tests post a two-day range for both accounts twice, then check the per-day
 * counts, the error text, and that stored rows are not doubled.
 */
package weixin;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import org.jeecgframework.core.common.exception.BusinessException;
import org.jeecgframework.web.system.service.SystemService;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import weixin.guanjia.account.entity.WeixinAccountEntity;
import weixin.pay.SendRedPackBaseVo;
import weixin.pay.entity.WxPayConfigEntity;
import weixin.pay.entity.WxPayTransOrderRedpackEntity;
import weixin.pay.service.OpenPayService;
import weixin.util.DateUtils;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("file:src/main/webapp/WEB-INF/springMvc-servlet.xml")
public class WeixinTest {
	@Autowired
	private WebApplicationContext context;
	@Autowired
	private SystemService systemService;
	@Autowired
	private OpenPayService openPayService;
	private MockMvc mockMvc;

	//微信接口替身
	@BeforeClass
	public static void startWeixinApi() throws Exception {
		// Runs stubs/weixin_api.py with the argument 18931 and shares this JVM's console; the hook
		// ends the process when the JVM exits.
		Process weixinApi = new ProcessBuilder("python3", "stubs/weixin_api.py", "18931").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(weixinApi::destroy));
	}

	@Before
	public void setUp() {
		mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
		// Seeds only into an empty table, so later test methods reuse the same two ids instead of
		// inserting duplicates.
		if (systemService.findHql("from WeixinAccountEntity").isEmpty()) {
			saveAccount("a1", "wx0001", "secret1");
			saveAccount("a2", "wx0002", "wrong");
		}
	}

	private void saveAccount(String id, String appid, String secret) {
		WeixinAccountEntity account = new WeixinAccountEntity();
		account.setId(id);
		account.setAccountappid(appid);
		account.setAccountappsecret(secret);
		systemService.save(account);
	}

	@Test
	public void report() throws Exception {
		// The reportlet is URL-encoded into the redirect, with & becoming %26, and the account id
		// comes from the session attribute.
		mockMvc.perform(get("/fineReportController.do?report&reportlet={r}", "R&D.cpt").sessionAttr("shangJiaAccountId", "a1"))
				.andExpect(redirectedUrl("ReportServer?reportlet=R%26D.cpt&accountid=a1"));
		// Without a reportlet parameter the controller forwards to the 404 page.
		mockMvc.perform(get("/fineReportController.do?report")).andExpect(forwardedUrl("/webpage/common/404.jsp"));
		mockMvc.perform(get("/fineReportController.do?historyDataSynch")).andExpect(forwardedUrl("/webpage/weixin/report/historyDataSynch.jsp"));
	}

	@Test
	public void focuseUserDataSynch() throws Exception {
		synch("focuseUserDataSynch", "WeixinUserSummaryEntity", 1, 1);
	}

	@Test
	public void oneDayUserDataSynch() throws Exception {
		synch("oneDayUserDataSynch", "WeixinUserCumulateEntity", 0, 1);
	}

	@Test
	public void articleSummaryDataSynch() throws Exception {
		synch("articleSummaryDataSynch", "WeixinArticleSummaryEntity", 0, 1);
	}

	@Test
	public void articleTotalDataSynch() throws Exception {
		// The first day yields two detail rows and the second none; the checked text comes from
		// the rows' toString output.
		assertTrue(synch("articleTotalDataSynch", "WeixinArticleTotalEntity", 2, 0)
				.contains("msgid=1001_1, title=冬至, statDate=2026-12-02, targetUser=1200, intPageReadUser=88"));
	}

	//a2密钥错误；同步两次不重复
	private String synch(String call, String entityName, int firstDay, int secondDay) throws Exception {
		for (int run = 0; run < 2; run++) {
			// Ids and names are parallel comma-separated lists with an empty middle entry.
			String content = mockMvc.perform(post("/fineReportController.do?" + call).param("weixinAccountId", "a1,,a2")
					.param("weixinAccountName", "n1,,n2").param("beginDate", "2026-12-01").param("endDate", "2026-12-02"))
					.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
			// The two day lines are joined by a newline that appears escaped as backslash-n in the
			// JSON body.
			assertTrue(content.contains("2026-12-01抓取成功：" + firstDay + "条\\n2026-12-02抓取成功：" + secondDay + "条"));
			assertTrue(content.contains("2026-12-01抓取失败：invalid credential"));
		}
		List<?> rows = systemService.findHql("from " + entityName + " where accountid = ?", "a1");
		// After two runs only one run's worth of rows remains, which shows each sync replaces
		// earlier rows.
		assertEquals(firstDay + secondDay, rows.size());
		return rows.toString();
	}

	@Test
	public void redPackOrder() {
		WxPayConfigEntity config = new WxPayConfigEntity();
		config.setAccountid("a1");
		config.setPayType("weixinpay");
		config.setIsUsed(1);
		config.setPayJson("{\"appid\":\"wx0001\",\"mch_id\":\"1234567890\",\"key\":\"k\"}");
		systemService.save(config);
		SendRedPackBaseVo vo = new SendRedPackBaseVo();
		vo.setRequestNo("r1");
		vo.setSysCode("shop");
		vo.setTotalAmount("100");
		vo.setTotalNum("1");
		WxPayTransOrderRedpackEntity order = openPayService.preTransOrderRedPack(openPayService.getWxPayConfig("a1", "weixinpay"), vo);
		// mchBillno must be mch_id from payJson, then today's yyyyMMdd, then ten digits.
		assertTrue(order.getMchBillno().matches("1234567890" + DateUtils.formatDate(new Date(), "yyyyMMdd") + "\\d{10}"));
		order.setRemark("已发放");
		openPayService.postTransOrderRedPack(order);
		// The remark round-trips through postTransOrderRedPack; the same requestNo with another
		// sysCode finds nothing.
		assertEquals("已发放", openPayService.queryWxPayTransOrderRedpack("r1", "shop").getRemark());
		assertNull(openPayService.queryWxPayTransOrderRedpack("r1", "other"));
		// An unknown pay type and, below, a config with isUsed set to 0 both raise
		// BusinessException.
		assertThrows(BusinessException.class, () -> openPayService.getWxPayConfig("a1", "alipay"));
		config.setIsUsed(0);
		systemService.updateEntitie(config);
		assertThrows(BusinessException.class, () -> openPayService.getWxPayConfig("a1", "weixinpay"));
	}
}
