package com.app.bean;

/**
 * One row of the points list. The rows carry no data yet.
 */
public class ScoreBean {
}
