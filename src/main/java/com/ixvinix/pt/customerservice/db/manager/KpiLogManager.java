/*
 * Keeps one process-wide KpiLogManager holding a single KpiLogDao, created on the first
 * getInstance call under a class lock, and forwards each call to that DAO without changing
 * arguments or results.
 */
package com.ixvinix.pt.customerservice.db.manager;

import android.content.Context;

import com.ixvinix.pt.customerservice.db.dao.KpiLogDao;
import com.ixvinix.pt.customerservice.models.KpiLog;

import java.util.ArrayList;

public class KpiLogManager
{
  private static volatile KpiLogManager instance;
  private KpiLogDao kpiLogDao;

  private KpiLogManager(Context context)
  {
    kpiLogDao = new KpiLogDao(context);
  }

  /**
   * Only the first caller's context builds the DAO, and contexts passed on later calls are
   * ignored.
   */
  public static KpiLogManager getInstance(Context context)
  {
    if (instance == null)
      synchronized (KpiLogManager.class)
      {
        if (instance == null)
          instance = new KpiLogManager(context);
        return instance;
      }
    return instance;
  }

  public int deleteKpiLogs(String[] rowIds)
  {
    return this.kpiLogDao.deleteByRowIds(rowIds);
  }

  public long countKpiLogs()
  {
    return this.kpiLogDao.count();
  }

  public long addKpiLog(KpiLog kpiLog)
  {
    return this.kpiLogDao.insert(kpiLog);
  }

  /**
   * Returns the DAO's list as a raw ArrayList, so the compiler does not check element types for
   * callers.
   */
  public ArrayList getAllKpiLogs()
  {
    return this.kpiLogDao.selectAll();
  }
}
