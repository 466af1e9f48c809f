package com.alibaba.dingtalk.telebase.models;

/**
 * What creating a classroom conference takes (TelConfInterface).
 */
public class CreateClassroomParams {
}
