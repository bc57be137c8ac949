/*
 * Stores one payment setup per account and pay type, with its settings kept as JSON text in
 * payJson.
 */
package weixin.pay.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import lombok.Data;

/**
 * 公众号支付配置
 */
@Data
@Entity
public class WxPayConfigEntity {
	@Id
	@GeneratedValue
	private Integer id;
	private String accountid;
	private String payType;
	private Integer isUsed;
	private String payJson;
}
