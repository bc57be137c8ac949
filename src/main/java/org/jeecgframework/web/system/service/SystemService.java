/*
 * Exposes save, update and HQL lookup from the shared data-access base.
 */
package org.jeecgframework.web.system.service;

import java.util.List;

public interface SystemService {
	void save(Object entity);

	void updateEntitie(Object pojo);

	<T> List<T> findHql(String hql, Object... param);
}
