/*
 * A marker event with no data, so when the bus filters by type only its class identifies it.
 */
package com.alnenia.callout.rx.event;

public class EventTransferMineCenterUpdate {
}
