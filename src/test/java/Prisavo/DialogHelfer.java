package Prisavo;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Bedient die modalen Fenster der Tests wie ein Benutzer; was mit jedem Fenster geschieht, sagt die Testklasse. */
class DialogHelfer
{
	/** Gibt alle 100 ms jeden sichtbaren Dialog im Event-Thread an die Bedienung, solange laeuft gilt. */
	static void _bediene(BooleanSupplier laeuft, Consumer<JDialog> bedienung)
	{
		while (laeuft.getAsBoolean())
		{
			try
			{
				Thread.sleep(100);
				for (Window w : Window.getWindows())
				{
					if (!w.isShowing() || !(w instanceof JDialog))
						continue;
					JDialog d = (JDialog) w;
					// invokeAndWait runs the handler on the event thread and waits for it, so each
					// visible dialog is handled in turn. A modal dialog keeps the event thread
					// pumping while it is open.
					SwingUtilities.invokeAndWait(() -> bedienung.accept(d));
				}
			}
			catch (Exception e)
			{
				// The error is only printed and the loop goes on, so one failing window never ends
				// the clicker while laeuft is true.
				e.printStackTrace();
			}
		}
	}

	/** Verbindungsdialog: localhost anhaken, Port des Testservers, OK. */
	static void _verbinde(DialogSpecsNetConnection d, int port)
	{
		d.LocalhostAdress.doClick();
		d.txt_PortWahl.setValue(port);
		DatenbankDialogeTest._finde(d, AbstractButton.class, d.m_Glob._get("OKButton")).doClick();
	}

	/** Ein Zeichen so tippen, wie die Tastatur es schickt: getippt, dann losgelassen. */
	static void _tippe(JTextComponent feld, char c)
	{
		long t = System.currentTimeMillis();
		// Typed events carry the character with VK_UNDEFINED as key code. The release follows with
		// the same timestamp.
		feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, c));
		feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_RELEASED, t, 0, KeyEvent.VK_A, c));
	}
}
