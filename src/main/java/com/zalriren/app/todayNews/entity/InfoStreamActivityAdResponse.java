package com.zalriren.app.todayNews.entity;

/**
 * Activity ads of the info stream. No activity ad is configured, so the response holds nothing.
 */
public class InfoStreamActivityAdResponse {
}
