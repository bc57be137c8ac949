/*
 * Generic Hibernate data access: saves and updates single entities, and runs HQL queries or bulk
 * statements through one shared parameter-binding helper. Every call uses the session bound to the
 * current transaction. The class-level @Transactional opens that transaction for calls made
 * through the Spring proxy.
 */
package org.jeecgframework.core.common.service.impl;

import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class CommonServiceImpl {
	@Autowired
	private SessionFactory sessionFactory;

	public void save(Object entity) {
		sessionFactory.getCurrentSession().save(entity);
	}

	public void updateEntitie(Object pojo) {
		sessionFactory.getCurrentSession().update(pojo);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findHql(String hql, Object... param) {
		return createQuery(hql, param).list();
	}

	public int executeHql(String hql, Object... param) {
		// Returns how many rows the update or delete statement touched.
		return createQuery(hql, param).executeUpdate();
	}

	/**
	 * Binds each argument to a positional parameter in order, starting at index 0; with no
	 * arguments nothing is bound.
	 */
	private Query createQuery(String hql, Object... param) {
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		for (int i = 0; i < param.length; i++) {
			query.setParameter(i, param[i]);
		}
		return query;
	}
}
