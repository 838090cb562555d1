package com.lorvario.icalltranslate;

/**
 * A long press on the delete button clears the number, as one on the delete area does.
 */
class DeleteButtonLongClickListener extends DeleteLayoutLongClickListener {

	DeleteButtonLongClickListener(MainActivity activity) {
		super(activity);
	}
}
