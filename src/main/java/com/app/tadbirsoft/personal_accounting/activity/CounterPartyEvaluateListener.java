/*
 * Evaluates the arithmetic typed in the counterparty calculator field and writes the result to the
 * price field. A trailing operator only beeps. Otherwise the keypad panel hides and the text goes
 * through normalizeExpression, ExpressionEvaluator and formatPrice in turn.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.ExpressionEvaluator;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyEvaluateListener implements View.OnClickListener {
	private final CounterPartyActivity activity;

	CounterPartyEvaluateListener(CounterPartyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			String expression = activity.priceCalcEdit.getText().toString();
			// an expression ending with an operator is incomplete
			if (expression.endsWith("-") || expression.endsWith("+") || expression.endsWith("*")
					|| expression.endsWith("/")) {
				CounterPartyActivity.playBeep();
				return;
			}

			// The panel hides even when the text is empty, but the price field is written only
			// when there is text.
			activity.hideKeyboardPanel();
			if (expression.length() > 0) {
				ExpressionEvaluator evaluator = new ExpressionEvaluator();
				double result;
				expression = Global.normalizeExpression(expression);
				result = evaluator.evaluate(expression);
				// The cast to long drops the fraction and the minus sign is removed, so -12.7
				// becomes "12".
				String strResult = String.valueOf((long) result).replace("-",
						"");

				activity.priceEdit.setText(Global.formatPrice(strResult));
			}

		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
