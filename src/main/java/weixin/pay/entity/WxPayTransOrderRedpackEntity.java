/*
 * Persists one red-packet order; requestNo together with sysCode is the key that the
 * OpenPayService lookup uses.
 */
package weixin.pay.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import lombok.Data;

/**
 * 红包订单
 */
@Data
@Entity
public class WxPayTransOrderRedpackEntity {
	@Id
	@GeneratedValue
	private Integer id;
	/**
	 * Spelled accountId here, unlike accountid on the other entities, so HQL must use this casing.
	 */
	private String accountId;
	private String actName;
	private String clientIp;
	/**
	 * Holds mchId, then yyyyMMdd, then ten digits, the layout RedPackUtil builds.
	 */
	private String mchBillno;
	private String orderId;
	private String payType;
	private String remark;
	private String reOpenid;
	private String requestNo;
	private String sysCode;
	private Integer totalAmount;
	private Integer totalNum;
	private String wishing;
	private String mchId;
	private String wxappid;
	private String sendName;
	private String sendType;
	private String hbType;
}
