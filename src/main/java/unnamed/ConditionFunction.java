/*
 * Evaluates a keyword with string parameters to a boolean, possibly throwing
 * ConditionFunctionNotFoundException.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;

public interface ConditionFunction {
  boolean evaluate(String keyword, String[] params) throws ConditionFunctionNotFoundException;
}
