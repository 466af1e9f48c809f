package com.alibaba.dingtalk.dingtalkframework.api.condition;

/**
 * A configuration condition named a function the condition evaluator does not know
 * (ConditionFunction.evaluate).
 */
public class ConditionFunctionNotFoundException extends Exception {
}
