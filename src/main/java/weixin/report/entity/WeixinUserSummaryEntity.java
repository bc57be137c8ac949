/*
 * Per-source follower gains and losses for one day, from getusersummary, with one row per
 * userSource.
 */
package weixin.report.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import lombok.Data;

/**
 * 关注用户增减
 */
@Data
@Entity
public class WeixinUserSummaryEntity {
	@Id
	@GeneratedValue
	private Integer id;
	private String accountid;
	private String refDate;
	private Integer userSource;
	private Integer newUser;
	private Integer cancelUser;
}
