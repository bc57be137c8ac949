/*
 * Field names match payJson keys as written, such as mch_id.
 */
package weixin.pay.pojo;

import lombok.Data;

/**
 * 微信支付配置（payJson）
 */
@Data
public class Wx_pay_pojo_weixinpay {
	private String appid;
	private String mch_id;
}
