/*
 * Maps table weixin_account; callers assign the id, while appid and secret feed access-token
 * requests.
 */
package weixin.guanjia.account.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 微信公众号
 */
@Data
@Entity
@Table(name = "weixin_account")
public class WeixinAccountEntity {
	@Id
	private String id;
	private String accountappid;
	private String accountappsecret;
}
