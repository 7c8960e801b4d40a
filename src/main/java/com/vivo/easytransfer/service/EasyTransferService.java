/*
 * Base bound service that returns one TransferBinder, linked back to this service, to every
 * client, and sets the binder's cancelled flag when clients unbind.
 */
package com.vivo.easytransfer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.transfer.TransferBinder;

public abstract class EasyTransferService extends Service {
  private TransferBinder binder = new TransferBinder();

  public EasyTransferService() {
    binder.setService(this);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    binder.cancelled = true;
    return super.onUnbind(intent);
  }
}
