/*
 * Filled from getarticletotal; each detail becomes a row carrying its own statDate plus the
 * parent's refDate, msgid and title.
 */
package weixin.report.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import lombok.Data;

/**
 * 图文群发总数据，每个统计日一行
 */
@Data
@Entity
public class WeixinArticleTotalEntity {
	@Id
	@GeneratedValue
	private Integer id;
	private String accountid;
	private String refDate;
	private String msgid;
	private String title;
	private String statDate;
	private Integer targetUser;
	private Integer intPageReadUser;
	private Integer shareUser;
}
