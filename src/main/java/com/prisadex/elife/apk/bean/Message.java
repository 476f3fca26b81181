package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * A home-page message. No field is read yet.
 */
public class Message implements Serializable {

}
