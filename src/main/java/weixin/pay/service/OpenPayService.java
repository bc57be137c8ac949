/*
 * Red-packet order flow: read an enabled pay config, build an order from it and a request, persist
 * changes to the order, and find orders by requestNo and sysCode.
 */
package weixin.pay.service;

import weixin.pay.SendRedPackBaseVo;
import weixin.pay.entity.WxPayTransOrderRedpackEntity;
import weixin.pay.pojo.Wx_pay_pojo_weixinpay;

public interface OpenPayService {
	WxPayTransOrderRedpackEntity preTransOrderRedPack(Wx_pay_pojo_weixinpay wxConfig, SendRedPackBaseVo vo);

	Wx_pay_pojo_weixinpay getWxPayConfig(String accountid, String payType);

	void postTransOrderRedPack(WxPayTransOrderRedpackEntity order);

	WxPayTransOrderRedpackEntity queryWxPayTransOrderRedpack(String requestNo, String sysCode);
}
