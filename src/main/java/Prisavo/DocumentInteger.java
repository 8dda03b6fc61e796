/*
 * Text model for input fields that keeps an insertion only if every character passes
 * Character.isDigit, so pasting "12a" inserts nothing, while "12" is inserted whole.
 */
package Prisavo;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dokument fuer Eingabefelder, das nur Ziffern annimmt.
 */
public class DocumentInteger extends PlainDocument
{
	private static final long serialVersionUID = 1L;

	@Override
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
	{
		for (int i = 0; i < str.length(); i++)
		{
			if (!Character.isDigit(str.charAt(i)))
			{
				return;
			}
		}
		super.insertString(offset, str, a);
	}
}
