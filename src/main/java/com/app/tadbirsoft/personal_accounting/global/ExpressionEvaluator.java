/*
 * Evaluates a flat string of unsigned integer literals joined by +, -, * and / with two stacks, in
 * the shunting-yard style. For each operator, evaluate first calls reduceOperators to collapse
 * stacked operators of equal or higher precedence, then pushes it; a final reduction with BLANK,
 * precedence 0, collapses whatever is left.
 */
package com.app.tadbirsoft.personal_accounting.global;

import java.util.Stack;

public class ExpressionEvaluator {

    /**
     * Both stacks are instance state reused by every evaluate call, which clears them first;
     * operands holds Doubles and operators holds Operation values.
     */
    Stack operands;
    Stack operators;

    public ExpressionEvaluator() {
        operands = new Stack();
        operators = new Stack();
    }

    private void reduceOperators(Stack operands, Stack operators, Operation incomingOperator) {
        double result;
        // Using <= makes equal-precedence operators left-associative: in 8-3-2 the second minus
        // first reduces 8-3 to 5, giving 5-2 = 3.
        while ((operands.size() >= 2) && (operators.size() >= 1) && (precedence(incomingOperator) <= precedence((Operation) (operators.peek())))) {
            double secondOperand = (double) operands.pop();
            double firstOperand = (double) operands.pop();
            Operation operator = (Operation) operators.pop();

            switch (operator) {
                case ADD:
                    result = firstOperand + secondOperand;
                    break;
                case SUBTRACT:
                    result = firstOperand - secondOperand;
                    break;
                case MULTIPLY:
                    result = firstOperand * secondOperand;
                    break;
                case DIVIDE:
                    // Division by zero yields Infinity or NaN as a double, with no exception.
                    result = firstOperand / secondOperand;
                    break;
                default:
                    // an unknown operator keeps only the right-hand operand
                    result = secondOperand;
                    break;
            }

            operands.push(result);
        }
    }

    /**
     * Example 12+3*4: 12 and ADD are pushed; at * the ADD stays since 2 > 1; after 4, the final
     * BLANK reduction computes 3*4 = 12, then 12+12 = 24.
     */
    public double evaluate(String expression) {

        int index = 0;
        Operation operator;
        StringBuilder operandString;
        double operand;


        Operation precedingOperator = Operation.BLANK;
        operands.clear();
        operators.clear();

        try {
            while (index < expression.length()) {
                operandString = new StringBuilder();
                while ((index < expression.length()) && (Character.isDigit(expression.charAt(index)))) {
                    operandString.append(expression.charAt((index++)));
                }
                // An operand with no digits, as with a leading '-' or a trailing '+', parses an
                // empty string, and the NumberFormatException makes evaluate return 0.
                operand = Double.parseDouble(operandString.toString());
                operands.push(operand);

                if (index < expression.length()) {
                    operator = ((index < expression.length()) ? ((expression.charAt(index) == '*') ? Operation.MULTIPLY : (expression.charAt(index) == '+') ? Operation.ADD : (expression.charAt(index) == '-') ? Operation.SUBTRACT : (expression.charAt(index) == '/') ? Operation.DIVIDE : precedingOperator) : precedingOperator);
                    reduceOperators(operands, operators, operator);
                    operators.push(operator);
                    index++;

                } else {
                    break;
                }
            }
        } catch (NumberFormatException nfe) {
            return 0;
        }
        reduceOperators(operands, operators, precedingOperator);

        // An empty expression leaves no operands, so the result is 0.0; otherwise exactly one
        // value and no operator must remain.
        return (double) ((operands.size() == 1) && (operators.size() == 0) ? operands.pop() : 0.0);
    }

    private int precedence(Operation operator) {
        switch (operator) {
            case BLANK:
                return 0;
            case ADD:
                return 1;
            case SUBTRACT:
                return 1;
            case DIVIDE:
                return 2;
            case MULTIPLY:
                return 2;
        }
        return 0;
    }
}
