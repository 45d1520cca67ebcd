package com.example.lynne.isight;

/**
 * The detector app's modes; Detector$1 holds the switch map over them.
 */
public class Detector {
  public enum DetectorMode {
    TF_OD_API, MULTIBOX, YOLO
  }
}
