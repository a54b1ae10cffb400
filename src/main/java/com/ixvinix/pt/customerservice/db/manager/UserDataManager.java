/*
 * Keeps one process-wide UserDataManager holding a single UserDao, created lazily under a class
 * lock with a volatile field so other threads see the finished object. Each method passes its
 * arguments straight to the matching UserDao method and returns its result.
 */
package com.ixvinix.pt.customerservice.db.manager;

import android.content.Context;

import com.ixvinix.pt.customerservice.db.dao.UserDao;
import com.ixvinix.pt.customerservice.models.UserData;

import java.util.ArrayList;

public class UserDataManager
{
  private static volatile UserDataManager instance;
  private UserDao userDao;

  private UserDataManager(Context context)
  {
    this.userDao = new UserDao(context);
  }

  /**
   * The inner null check stops two threads that both saw null from each building an instance; only
   * the first caller's context is used.
   */
  public static UserDataManager getInstance(Context context)
  {
    if (instance == null)
      synchronized (UserDataManager.class)
      {
        if (instance == null)
          instance = new UserDataManager(context);
        return instance;
      }
    return instance;
  }

  public long countUsers(String selection)
  {
    return this.userDao.countUsers(selection);
  }

  /**
   * A null or empty rowId deletes every user row, as UserDao.deleteRows does.
   */
  public int deleteUsers(String rowId)
  {
    return this.userDao.deleteRows(rowId);
  }

  public long addUser(UserData userData)
  {
    return this.userDao.insertUser(userData);
  }

  /**
   * Returns an empty list when nothing matches and null when reading the rows fails.
   */
  public ArrayList<UserData> queryUsers(String phoneNum, String isIpLogin)
  {
    return this.userDao.queryUsers(phoneNum, isIpLogin);
  }

  public void updateUser(UserData userData)
  {
    this.userDao.updateUser(userData);
  }
}
