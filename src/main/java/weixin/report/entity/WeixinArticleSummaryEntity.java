/*
 * One row per article per day, filled from getarticlesummary rows whose snake_case keys map to
 * these fields.
 */
package weixin.report.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import lombok.Data;

/**
 * 图文群发每日数据
 */
@Data
@Entity
public class WeixinArticleSummaryEntity {
	@Id
	@GeneratedValue
	private Integer id;
	private String accountid;
	private String refDate;
	private String msgid;
	private String title;
	private Integer intPageReadUser;
	private Integer shareUser;
}
