package com.lorvario.icalltranslate.contact.bean;

/**
 * Named in ICallApplication.contactCallGroups; its fields are not part of this program.
 */
public class ContactCallBean {
}
