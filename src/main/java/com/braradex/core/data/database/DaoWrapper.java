package com.braradex.core.data.database;

import com.braradex.core.data.database.dao.DeviceAttrValueDao;
import com.braradex.core.data.database.dao.DeviceAttributeDao;
import com.braradex.core.data.database.dao.DeviceDao;

/**
 * The three device DAOs handed to view models together. Java, so callers may read it both as
 * properties (daoWrapper.deviceDao) and as getters (daoWrapper.getDeviceDao()).
 */
public final class DaoWrapper {
  private final DeviceDao deviceDao;
  private final DeviceAttributeDao deviceAttributeDao;
  private final DeviceAttrValueDao deviceAttrValueDao;

  public DaoWrapper(DeviceDao deviceDao, DeviceAttributeDao deviceAttributeDao,
      DeviceAttrValueDao deviceAttrValueDao) {
    this.deviceDao = deviceDao;
    this.deviceAttributeDao = deviceAttributeDao;
    this.deviceAttrValueDao = deviceAttrValueDao;
  }

  public DeviceDao getDeviceDao() {
    return deviceDao;
  }

  public DeviceAttributeDao getDeviceAttributeDao() {
    return deviceAttributeDao;
  }

  public DeviceAttrValueDao getDeviceAttrValueDao() {
    return deviceAttrValueDao;
  }
}
