/*
 * Registers the inherited generic data access as the Spring bean systemService and adds no
 * behaviour of its own.
 */
package org.jeecgframework.web.system.service.impl;

import org.jeecgframework.core.common.service.impl.CommonServiceImpl;
import org.jeecgframework.web.system.service.SystemService;
import org.springframework.stereotype.Service;

@Service("systemService")
public class SystemServiceImpl extends CommonServiceImpl implements SystemService {
}
