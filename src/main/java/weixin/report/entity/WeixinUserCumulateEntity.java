/*
 * Total follower count for one account and refDate, from getusercumulate.
 */
package weixin.report.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import lombok.Data;

/**
 * 累计用户
 */
@Data
@Entity
public class WeixinUserCumulateEntity {
	@Id
	@GeneratedValue
	private Integer id;
	private String accountid;
	private String refDate;
	private Integer cumulateUser;
}
