package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * A vote's result. No field is read yet.
 */
public class VoteResult implements Serializable {

}
