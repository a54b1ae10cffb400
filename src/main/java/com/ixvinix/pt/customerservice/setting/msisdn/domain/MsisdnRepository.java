/*
 * Declares the msisdn data operations: loading base, SMS, and SIM and VoLTE services, saving
 * service and reminder lists, and setting reminder or activation values by id. Each method takes a
 * trailing Continuation and returns Object.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.domain;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface MsisdnRepository {
    public abstract Object loadBaseServices(Continuation continuation);

    public abstract Object loadSimAndVoLteService(Continuation continuation);

    public abstract Object loadSmsBaseServices(Continuation continuation);

    public abstract Object saveServiceInfo(List list, List reminderList, Continuation continuation);

    public abstract Object setReminder(String id, String value, Continuation continuation);

    public abstract Object setServiceActivated(String id, String value, Continuation continuation);

    public abstract Object updateReminders(List list, Continuation continuation);
}
