package com.app.bean;

/**
 * Payload of the reply to a profile update. Callers read only the envelope's status and info, so
 * it holds no field.
 */
public class CommitHeadPicBean {
}
