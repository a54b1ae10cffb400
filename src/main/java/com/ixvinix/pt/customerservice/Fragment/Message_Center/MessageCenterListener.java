/*
 * Callback contract for message-center events: a URL message and a status change carrying a show
 * flag and a type.
 */
package com.ixvinix.pt.customerservice.Fragment.Message_Center;

public interface MessageCenterListener {

    void onMessage(String url);

    void onStatusChanged(boolean show , int type);
}
