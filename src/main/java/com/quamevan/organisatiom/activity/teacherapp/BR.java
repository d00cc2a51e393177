package com.quamevan.organisatiom.activity.teacherapp;

public class BR {
  public static final int _all = 0;
}
