/*
 * Carries red-packet request values, all as strings, including totalAmount and totalNum, which the
 * order entity holds as Integer.
 */
package weixin.pay;

import lombok.Data;

/**
 * 发红包请求参数
 */
@Data
public class SendRedPackBaseVo {
	private String accountid;
	private String actName;
	private String orderId;
	private String remark;
	private String openid;
	private String requestNo;
	private String sysCode;
	private String totalAmount;
	private String totalNum;
	private String wishing;
	private String sendName;
}
