/*
 * Drives one shared ModellFenster the way a user would, with synthesized mouse events, menu and
 * toolbar clicks, and property dialogs, then checks the model that results. starte runs once: it
 * starts the server, starts a daemon thread that answers modal windows, builds the window on the
 * event thread and starts its SQL worker. Before every test, neu empties the model, so tests share
 * only the window and the static fields. The helpers call the listener methods directly rather
 * than posting events. _neu builds blocks straight into the model lists. Messages and file choices
 * pass between threads through m_Meldung and m_Datei.
 */
package Prisavo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Modell bearbeiten, wie der Benutzer es tut: Bausteine, Verbindungen, Eigenschaften, Dateien, Vorlagen. */
class ModellBearbeitenTest
{
	/**
	 * Created once in starte and used by every test; only the model is reset between tests, so
	 * window size, position and menus carry over.
	 */
	static ModellFenster m_MF = null;
	/**
	 * Port returned by the server start; _klicker passes it to the connection dialog.
	 */
	static int m_Port = 0;
	/**
	 * Written by the _klicker thread and read by the test thread, hence volatile; tests set it to
	 * null before an action when they must be sure the message is new.
	 */
	static volatile String m_Meldung = null;
	/**
	 * Must be set before the action that opens the file chooser, because _klicker reads it when
	 * the chooser appears.
	 */
	static volatile File m_Datei = null; // Auswahl im Dateidialog

	@BeforeAll
	static void starte() throws Exception
	{
		m_Port = SQLsupport.ServerHelfer._starte();
		// Started before the window is built, so a modal window shown during construction is
		// already answered; daemon so it does not keep the JVM alive.
		Thread t = new Thread(ModellBearbeitenTest::_klicker);
		t.setDaemon(true);
		t.start();
		SwingUtilities.invokeAndWait(() -> {
			// Runnable cannot throw checked exceptions, so they are wrapped; invokeAndWait reports
			// them to the caller.
			try { m_MF = new ModellFenster(); } catch (Exception e) { throw new RuntimeException(e); }
			// A fixed screen position keeps Robot pointer moves inside the drawing area.
			m_MF.m_ProgrammFrame.setLocation(500, 400);
		});
		m_MF.m_Client._startSQLWorker();
	}

	@BeforeEach
	void neu() throws Exception
	{
		// Every test starts from an empty model on the event thread.
		SwingUtilities.invokeAndWait(() -> m_MF._modneu());
	}

	@Test
	void bausteineAusMenueUndToolbarPlatzierenVerschiebenVerbinden() throws Exception
	{
		// die neuen Bausteine folgen der Maus: sie steht über der Zeichenfläche
		Point p = m_MF.getLocationOnScreen();
		// New blocks follow the pointer, so the real pointer is put over the drawing area first.
		new Robot().mouseMove(p.x + 400, p.y + 200);
		Thread.sleep(300);
		// Menu 2 holds the block kinds; getItem gives null for separators, which are skipped.
		JMenu menu = m_MF.m_Dateimenubar.getMenu(2);
		List<AbstractButton> knoepfe = new ArrayList<AbstractButton>();
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null)
				knoepfe.add(menu.getItem(i));
		assertEquals(7, knoepfe.size());
		_platziere(knoepfe);
		// Order comes from _ids' walk over the model lists, while each suffix counts creations in
		// menu order: Verbraucher0 first, ThermSpeich6 last.
		assertEquals("[WKA1, PV2, BHKW3, Batterie5, Verbraucher0, Solartherm4, ThermSpeich6]", _ids());

		SwingUtilities.invokeAndWait(() -> m_MF._modneu());
		knoepfe.clear();
		for (Component c : m_MF.toolbar_Bausteine.getComponents())
			if (c instanceof JButton)
				knoepfe.add((JButton) c);
		// Index 7 of the toolbar buttons is the connection tool; it is kept apart so the other
		// seven buttons place blocks.
		JButton verbinder = (JButton) knoepfe.remove(7);
		_platziere(knoepfe);
		Baustein pv = m_MF.m_Modell._getBSTmitID("PV2");
		Baustein verbraucher = m_MF.m_Modell._getBSTmitID("Verbraucher0");
		// The toolbar orders storage before battery, so ThermSpeich gets 5 and Batterie 6 here.
		assertEquals("[WKA1, PV2, BHKW3, Batterie6, Verbraucher0, Solartherm4, ThermSpeich5]", _ids());
		// PV is button 2, so _platziere presses at (240, 100) and the block stores (240, 50).
		assertEquals(new Point(240, 50), new Point(pv._getXpos(), pv._getYpos()));

		SwingUtilities.invokeAndWait(() -> {
			verbinder.doClick();
			// Each press hits 24 pixels inside a block: PV at (240, 50) first, then Verbraucher at
			// (40, 50), so the connection runs from PV to Verbraucher.
			_maus(MouseEvent.MOUSE_PRESSED, 264, 74, MouseEvent.BUTTON1);
			_maus(MouseEvent.MOUSE_PRESSED, 64, 74, MouseEvent.BUTTON1);
		});
		assertEquals(1, m_MF.m_Modell._getlstVerbinder().size());
		assertEquals(List.of(verbraucher), pv._get_lstKunden());

		// verschieben: der Verbinder geht mit
		SwingUtilities.invokeAndWait(() -> {
			// Press on PV and drag by (20, 100); its position moves from (240, 50) to (260, 150).
			_maus(MouseEvent.MOUSE_PRESSED, 264, 74, MouseEvent.BUTTON1);
			_maus(MouseEvent.MOUSE_DRAGGED, 284, 174, MouseEvent.BUTTON1);
		});
		assertEquals(new Point(260, 150), new Point(pv._getXpos(), pv._getYpos()));
		// The connection's start point is updated to the moved block's image center.
		assertEquals(pv._get_BSTImageCenter(), m_MF.m_Modell._getlstVerbinder().getFirst().p_Von);
	}

	@Test
	void bausteinAusMenueMitMausNebenDemFensterUndNachLoeschen() throws Exception
	{
		// die Maus steht nicht über dem Modellfenster, etwa wenn das Menü über den Rand hinausragt
		new Robot().mouseMove(5, 5);
		Thread.sleep(300);
		AbstractButton verbraucher = m_MF.m_Dateimenubar.getMenu(2).getItem(0);
		SwingUtilities.invokeAndWait(() -> verbraucher.doClick());
		// After the menu click the new block is the clicked block and waits in CREATE_BST for a
		// placing press.
		Baustein neu = m_MF._getClickedBST();
		assertEquals(ModellFenster.Zustand.CREATE_BST, m_MF.m_Zustand);
		SwingUtilities.invokeAndWait(() -> {
			// The move brings the block to the cursor, and the press puts it down: (140, 150)
			// gives (140, 100).
			_maus(MouseEvent.MOUSE_MOVED, 140, 150, MouseEvent.NOBUTTON);
			_maus(MouseEvent.MOUSE_PRESSED, 140, 150, MouseEvent.BUTTON1);
		});
		assertEquals(new Point(140, 100), new Point(neu._getXpos(), neu._getYpos()));
		assertEquals(ModellFenster.Zustand.NORMAL, m_MF.m_Zustand);

		// nach dem Löschen eines Bausteins bekommt ein neuer keine schon vergebene ID
		Baustein[] b = _modellPVBatterieVerbraucher();
		// The new IDs are PV1, Batterie2 and Verbraucher3; Batterie2 is then deleted.
		SwingUtilities.invokeAndWait(() -> {
			_rechts(b[1]._get_BSTImageCenter());
			_eintrag(m_MF.popup_BSTContext, "contextbstloeschen").doClick();
			_neu("verbraucher", 300, 300);
		});
		// The new consumer gets suffix 4, not the freed 2.
		assertEquals("[PV1, Verbraucher0, Verbraucher3, Verbraucher4]", _ids());
	}

	@Test
	void kontextmenuesVonBausteinUndVerbindung() throws Exception
	{
		// In a fresh model the helper gives PV0, Batterie1 and Verbraucher2.
		Baustein[] b = _modellPVBatterieVerbraucher();
		Baustein pv = b[0], batterie = b[1], verbraucher = b[2];
		Point mitte = verbraucher._get_BSTImageCenter();
		SwingUtilities.invokeAndWait(() -> {
			// A direct battery-to-consumer connection, so two exist once the menu-started one is
			// finished.
			batterie._Erstelle_BSTZumKunden(verbraucher);
			// Baustein: Verbindung hinzufügen zum Verbraucher
			_rechts(pv._get_BSTImageCenter());
			_eintrag(m_MF.popup_BSTContext, "contextverbindunghinzu").doClick();
			// The left press on the consumer's center ends the connection begun from PV's context
			// menu.
			_maus(MouseEvent.MOUSE_PRESSED, mitte.x, mitte.y, MouseEvent.BUTTON1);
		});
		assertEquals(2, m_MF.m_Modell._getlstVerbinder().size());

		SwingUtilities.invokeAndWait(() -> {
			_rechts(pv._get_BSTImageCenter());
			_eintrag(m_MF.popup_BSTContext, "contextverbindungeigenschaften").doClick();
		});
		// The connection properties of a block come as a message that _klicker records.
		assertEquals(m_MF.m_Glob._get("VerbindungVon") + " PV0 " + m_MF.m_Glob._get("VerbindungNach") + " Verbraucher2\n", m_Meldung);

		SwingUtilities.invokeAndWait(() -> {
			_rechts(pv._get_BSTImageCenter());
			_eintrag(m_MF.popup_BSTContext, "contextverbindungloeschen").doClick();
		});
		assertEquals(1, m_MF.m_Modell._getlstVerbinder().size());
		// Deleting from PV's menu removes only PV's connection; the battery link stays on both
		// sides.
		assertTrue(pv._get_lstKunden().isEmpty());
		assertEquals(List.of(batterie), verbraucher._get_lstLieferanten());

		// Verbindung: Rechtsklick auf die Linie zwischen Batterie und Verbraucher
		Point linie = new Point((batterie._get_BSTImageCenter().x + mitte.x) / 2, (batterie._get_BSTImageCenter().y + mitte.y) / 2);
		SwingUtilities.invokeAndWait(() -> {
			_rechts(linie);
			_eintrag(m_MF.popup_VerbindungenContext, "contextverbindungeigenschaften").doClick();
		});
		assertEquals(m_MF.m_Glob._get("VerbindungVon") + " Batterie1 " + m_MF.m_Glob._get("VerbindungNach") + " Verbraucher2\n", m_Meldung);
		SwingUtilities.invokeAndWait(() -> {
			_rechts(linie);
			_eintrag(m_MF.popup_VerbindungenContext, "contextverbindungloeschen").doClick();
		});
		assertTrue(m_MF.m_Modell._getlstVerbinder().isEmpty());
		assertTrue(verbraucher._get_lstLieferanten().isEmpty());
		SwingUtilities.invokeAndWait(() -> {
			_rechts(linie);
			_eintrag(m_MF.popup_VerbindungenContext, "contextverbindunghinzu").doClick();
		});
		// Adding from the connection menu only switches the state; no connection is finished here.
		assertEquals(ModellFenster.Zustand.CREATE_VERBINDUNG, m_MF.m_Zustand);

		// Baustein: Eigenschaften öffnet den Dialog, Baustein löschen nimmt ihn aus dem Modell
		SwingUtilities.invokeAndWait(() -> {
			// Reset by hand because the pending connection from the step before is never
			// completed.
			m_MF.m_Zustand = ModellFenster.Zustand.NORMAL;
			_rechts(pv._get_BSTImageCenter());
			_eintrag(m_MF.popup_BSTContext, "contextbsteigenschaften").doClick();
		});
		// The properties dialog is closed without OK, so nothing is applied.
		SwingUtilities.invokeAndWait(() -> _dialog().m_DialogFrame.dispose());
		SwingUtilities.invokeAndWait(() -> {
			_rechts(pv._get_BSTImageCenter());
			_eintrag(m_MF.popup_BSTContext, "contextbstloeschen").doClick();
		});
		assertNull(m_MF.m_Modell._getBSTmitID("PV0"));
	}

	@Test
	void eigenschaftenDialogJeBausteinart() throws Exception
	{
		// erstes Zahlenfeld je Art und wo der Baustein seinen Wert hält
		Map<String, ToDoubleFunction<BSTDaten>> erstesFeld = Map.of(
				"verbraucher", d -> d.m_dVerbrauchKoeffTherm,
				"pvanlage", d -> d.d_GroesseinQM,
				"solarthermie", d -> d.d_GroesseinQM,
				"bhkw", d -> d.fl_LeistungELBHKWkW,
				"batterie", d -> d.d_maxKapazitaetELAh,
				"thermspeicher", d -> d.d_VolumeninLitern);
		// windka has no entry in erstesFeld; its check goes through the maximum power of the
		// chosen type, 2000.
		for (String art : List.of("verbraucher", "windka", "pvanlage", "solarthermie", "bhkw", "batterie", "thermspeicher"))
		{
			Baustein bst = _neu(art, 100, 100);
			_oeffne(bst);
			DialogSpecsBST dlg = _dialog();
			List<JFormattedTextField> felder = _felder(dlg);
			// With a single field, 1 % 1 is 0, so the index stays in range.
			Object alt = felder.get(1 % felder.size()).getValue();
			// zwei Werte ändern (bei der WKA den Anlagentyp und das Rechenintervall), eine Eingabe ist keine Zahl
			SwingUtilities.invokeAndWait(() -> {
				// The last field holds the event interval, d_EreignisDeltaZeit, for every kind.
				felder.get(felder.size() - 1).setText("11");
				if (felder.size() > 1)
					felder.get(0).setText("7");
				if (felder.size() > 2)
					felder.get(1).setText("abc");
				// Set for every kind but only checked for windka.
				dlg.ComboWKATyp.setSelectedItem("Leewise2000");
				_knopf(dlg, "OKButton").doClick();
			});
			if (erstesFeld.containsKey(art))
				assertEquals(7, erstesFeld.get(art).applyAsDouble(bst.m_BSTDaten), art);
			else
				assertEquals(2000, bst._getMaxTheoLeistungel());
			assertEquals(11, bst.m_BSTDaten.d_EreignisDeltaZeit, art);
			// Applying changed values clears the model's initialized flag.
			assertFalse(m_MF.m_Modell._getb_Initialisiert());

			// Reopening shows what the block kept after OK.
			_oeffne(bst);
			DialogSpecsBST neu = _dialog();
			List<JFormattedTextField> neueFelder = _felder(neu);
			assertEquals(11, ((Number) neueFelder.get(neueFelder.size() - 1).getValue()).doubleValue(), art);
			if (felder.size() > 1)
				assertEquals(7, ((Number) neueFelder.get(0).getValue()).doubleValue(), art);
			if (felder.size() > 2)
				assertEquals(alt, neueFelder.get(1).getValue(), art);
			if (art.equals("windka"))
				assertEquals("Leewise2000", neu.ComboWKATyp.getSelectedItem());
			SwingUtilities.invokeAndWait(() -> neu.m_DialogFrame.dispose());
		}
	}

	@Test
	void seitenfensterUndAbbrechen() throws Exception
	{
		Baustein bst = _neu("verbraucher", 100, 100);
		_oeffne(bst);
		DialogSpecsBST dlg = _dialog();
		// The side window opens with the default electric table, standardel.
		SwingUtilities.invokeAndWait(() -> dlg.CheckBoxSeitenpanel.doClick());
		JFrame seitenframe = dlg.m_Seitendlg.m_Seitenframe;
		assertTrue(seitenframe.isShowing());
		assertTrue(seitenframe.getTitle().endsWith("standardel"));
		// die eben gewählte Tabelle erscheint im Seitenfenster
		SwingUtilities.invokeAndWait(() -> dlg.ComboTabLeistungTH.setSelectedItem("standardth"));
		assertTrue(seitenframe.getTitle().endsWith("standardth"));
		assertTrue(dlg.m_Seitendlg.m_CBThermTab.isSelected());

		// Abbrechen: nichts wird übernommen, das Seitenfenster geht mit
		SwingUtilities.invokeAndWait(() -> {
			_felder(dlg).get(1).setText("99");
			_knopf(dlg, "AbbrechenButton").doClick();
		});
		// Lets any events that the cancel queued run before the checks.
		SwingUtilities.invokeAndWait(() -> {});
		assertFalse(seitenframe.isShowing());
		assertNull(dlg.m_Seitendlg);
		// Still 5, so the typed 99 was not applied.
		assertEquals(5, bst.m_BSTDaten.d_EreignisDeltaZeit);
	}

	@Test
	void dateiSchreibenUndLesenBehaeltAlleWerte() throws Exception
	{
		Baustein[] b = _modellPVBatterieVerbraucher();
		// Four more blocks make seven, and six connections all end at the consumer.
		SwingUtilities.invokeAndWait(() -> {
			Baustein w = _neu("windka", 300, 50);
			Baustein bh = _neu("bhkw", 300, 150);
			Baustein so = _neu("solarthermie", 300, 250);
			Baustein ts = _neu("thermspeicher", 300, 350);
			// in der Reihenfolge, in der das Laden sie wieder anlegt
			b[0]._Erstelle_BSTZumKunden(b[2]);
			b[1]._Erstelle_BSTZumKunden(b[2]);
			w._Erstelle_BSTZumKunden(b[2]);
			bh._Erstelle_BSTZumKunden(b[2]);
			so._Erstelle_BSTZumKunden(b[2]);
			ts._Erstelle_BSTZumKunden(b[2]);
			w._setTypenbez("Leewise2000");
			b[0].m_BSTDaten.d_GroesseinQM = 21;
			b[1].m_BSTDaten.d_maxKapazitaetELAh = 222;
			b[2].m_BSTDaten._set_UrsprungsArbeitsprofilTabelleTH("standardel");
			bh.m_BSTDaten.fl_WirkungsgradGesamtBHKWkW = 77;
			so.m_BSTDaten.d_Wirkungsgrad = 55;
			ts.m_BSTDaten.d_maxTemp = 66;
		});
		// Serialized reference; equal bytes after reloading mean every set value survived.
		byte[] vorher = _bytes();
		File datei = File.createTempFile("modell", ".mod");
		datei.deleteOnExit();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(datei));
		m_MF.m_Modell._writeModell(out);
		out.close();

		SwingUtilities.invokeAndWait(() -> {
			m_MF._modneu();
			m_MF._modladen(datei.getAbsolutePath(), 0);
		});
		assertEquals(7, m_MF.m_Modell._getAnzahlBausteineImModell());
		assertEquals(6, m_MF.m_Modell._getlstVerbinder().size());
		assertArrayEquals(vorher, _bytes());
		// The loaded file becomes the only recent file.
		assertEquals(List.of(datei.getAbsolutePath()), m_MF.m_lstRecentfiles);

		// neu: das Modell hat keine Datei mehr, Speichern ginge sonst auf die alte
		SwingUtilities.invokeAndWait(() -> m_MF._modneu());
		assertEquals("", m_MF.m_Modell.m_strModellDateiname);
		assertFalse(m_MF.m_MenuItemModellSichern.isEnabled());
	}

	@Test
	void fehlerBeimLadenUndSichernUnterWerdenGemeldet() throws Exception
	{
		// die Datei hat nur den Kopf eines Objektstroms, das Modell fehlt
		File kaputt = File.createTempFile("kaputt", ".mod");
		kaputt.deleteOnExit();
		// An empty ObjectOutputStream writes just the stream header, so reading a model object
		// fails.
		new ObjectOutputStream(new FileOutputStream(kaputt)).close();
		m_Meldung = null;
		SwingUtilities.invokeAndWait(() -> m_MF._modladen(kaputt.getAbsolutePath(), 0));
		// The error is reported by message, and no file name is taken over into the model, title
		// or save item.
		assertEquals(m_MF.m_Glob._get("ModellLadeproblem"), m_Meldung);
		assertEquals("", m_MF.m_Modell.m_strModellDateiname);
		assertFalse(m_MF.m_ProgrammFrame.getTitle().contains(kaputt.getName()));
		assertFalse(m_MF.m_MenuItemModellSichern.isEnabled());

		// sichern unter in einen Ordner, den es nicht gibt
		_modellPVBatterieVerbraucher();
		// The folder does not exist, so writing the chosen file fails.
		m_Datei = new File(kaputt.getParent(), "gibtesnicht" + File.separator + "modell.mod");
		m_Meldung = null;
		SwingUtilities.invokeAndWait(() -> m_MF._modsichernunter());
		assertEquals(m_MF.m_Glob._get("ModellSicherproblem"), m_Meldung);
		assertEquals("", m_MF.m_Modell.m_strModellDateiname);
		assertFalse(m_MF.m_MenuItemModellSichern.isEnabled());
	}

	@Test
	void vorlagenZeigenIhreBausteineUndVerbindungen() throws Exception
	{
		String[] inhalt = {
				"[PV1, Verbraucher0]",
				"[WKA1, Verbraucher0]",
				"[BHKW1, Verbraucher0, ThermSpeich2]",
				"[PV1, Batterie2, Verbraucher0]",
				"[Verbraucher0, Solartherm1, ThermSpeich2]" };
		// Templates 1 to 5 match inhalt by index i - 1.
		for (int i = 1; i <= 5; i++)
		{
			String name = "Template" + i + ".mod";
			SwingUtilities.invokeAndWait(() -> m_MF._ladeTemplate(name));
			assertEquals(inhalt[i - 1], _ids(), name);
			// One connection fewer than blocks: every template has exactly that many connections.
			assertEquals(m_MF.m_Modell._getAnzahlBausteineImModell() - 1, m_MF.m_Modell._getlstVerbinder().size(), name);
			assertTrue(m_MF.m_Modell._checkMinimalModell(), name);
		}
	}

	// ------------------------------------------------------------------ Hilfen

	/** Klickt je Knopf einen Baustein herbei, führt die Maus an seinen Platz und setzt ihn mit einem Klick ab. */
	static void _platziere(List<AbstractButton> knoepfe) throws Exception
	{
		for (int i = 0; i < knoepfe.size(); i++)
		{
			AbstractButton k = knoepfe.get(i);
			// Four blocks per row, 100 pixels apart, rows 150 apart: i = 5 gives (140, 200).
			int x = 40 + 100 * (i % 4), y = 50 + 150 * (i / 4);
			// die Maus muss über der Zeichenfläche stehen, sonst findet der Baustein keinen Platz;
			// ein vorheriger Test kann das Fenster klein gepackt haben
			for (int w = 0; w < 50 && m_MF.getMousePosition() == null; w++)
			{
				SwingUtilities.invokeAndWait(() -> m_MF.m_ProgrammFrame.setBounds(500, 400, 900, 600));
				Point p = m_MF.getLocationOnScreen();
				new Robot().mouseMove(p.x + 400, p.y + 200);
				Thread.sleep(100);
			}
			SwingUtilities.invokeAndWait(() -> {
				k.doClick();
				// The press goes 50 pixels lower because the stored y ends up 50 above the press
				// point.
				_maus(MouseEvent.MOUSE_MOVED, x, y + 50, MouseEvent.NOBUTTON);
				_maus(MouseEvent.MOUSE_PRESSED, x, y + 50, MouseEvent.BUTTON1);
			});
		}
		// One block per button, and none left waiting in CREATE_BST.
		assertEquals(knoepfe.size(), m_MF.m_Modell._getAnzahlBausteineImModell());
		assertEquals(ModellFenster.Zustand.NORMAL, m_MF.m_Zustand);
	}

	static void _maus(int id, int x, int y, int knopf)
	{
		// The source is the window; only BUTTON3 gets a down mask, click count is 1 and no popup
		// trigger is set.
		MouseEvent e = new MouseEvent(m_MF, id, System.currentTimeMillis(),
				knopf == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : 0, x, y, 1, false, knopf);
		// Called on the event thread; any id other than moved or dragged is handled as a press.
		if (id == MouseEvent.MOUSE_MOVED)
			m_MF.mouseMoved(e);
		else if (id == MouseEvent.MOUSE_DRAGGED)
			m_MF.mouseDragged(e);
		else
			m_MF.mousePressed(e);
	}

	static void _rechts(Point p)
	{
		_maus(MouseEvent.MOUSE_PRESSED, p.x, p.y, MouseEvent.BUTTON3);
	}

	static AbstractButton _eintrag(Container menu, String key)
	{
		// Assumes every menu component is a button; entries are matched by their localized text.
		for (Component c : menu.getComponents())
			if (((AbstractButton) c).getText().equals(m_MF.m_Glob._get(key)))
				return (AbstractButton) c;
		// No matching entry fails the test and names the key.
		throw new AssertionError(key);
	}

	static Baustein _neu(String art, int x, int y)
	{
		// Wind and solar thermal blocks use other image names; every other kind uses its own name.
		String bild = Map.of("windka", "windkraft", "solarthermie", "solartherm").getOrDefault(art, art);
		Baustein b = new Baustein(art, bild + ".jpg", bild + "_clicked.jpg", m_MF.m_Modell);
		Modell m = m_MF.m_Modell;
		// Consumers go into both consumer lists, BHKW into both producer lists, solar thermal and
		// storage only into the thermal one, all others into the electric one.
		switch (b.m_BSTDaten.m_ArtderAnlage)
		{
			case VERBRAUCHER: m._getlstVerbraucherEL().add(b); m._getlstVerbraucherTH().add(b); break;
			case BHKW: m._getlstErzeugerEL().add(b); m._getlstErzeugerTH().add(b); break;
			case SOLARTHERMIE: case THERMSPEICHER: m._getlstErzeugerTH().add(b); break;
			default: m._getlstErzeugerEL().add(b); break;
		}
		b._setXpos(x);
		b._setYpos(y);
		return b;
	}

	static Baustein[] _modellPVBatterieVerbraucher() throws Exception
	{
		Baustein[] b = new Baustein[3];
		SwingUtilities.invokeAndWait(() -> {
			b[0] = _neu("pvanlage", 50, 50);
			b[1] = _neu("batterie", 50, 250);
			b[2] = _neu("verbraucher", 200, 150);
		});
		return b;
	}

	static void _oeffne(Baustein bst) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// The same steps as the properties entry of the block context menu.
			m_MF._setClickedBST(bst, "Test");
			m_MF._ContextBSTEigenschaften();
		});
	}

	static DialogSpecsBST _dialog()
	{
		// Returns the first showing frame whose content pane is the properties dialog.
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getContentPane() instanceof DialogSpecsBST)
				return (DialogSpecsBST) ((JFrame) w).getContentPane();
		throw new AssertionError("DialogSpecsBST nicht offen");
	}

	/**
	 * Depth-first in component order; tests rely on this order for the field indexes.
	 */
	static List<JFormattedTextField> _felder(Container c)
	{
		List<JFormattedTextField> lst = new ArrayList<JFormattedTextField>();
		for (Component k : c.getComponents())
		{
			if (k instanceof JFormattedTextField)
				lst.add((JFormattedTextField) k);
			else if (k instanceof Container)
				lst.addAll(_felder((Container) k));
		}
		return lst;
	}

	static AbstractButton _knopf(Container c, String key)
	{
		for (Component k : c.getComponents())
		{
			if (k instanceof AbstractButton && ((AbstractButton) k).getText().equals(m_MF.m_Glob._get(key)))
				return (AbstractButton) k;
			// Searches nested containers and returns null when no button has the text.
			if (k instanceof Container && _knopf((Container) k, key) != null)
				return _knopf((Container) k, key);
		}
		return null;
	}

	static String _ids()
	{
		LinkedList<String> ids = new LinkedList<String>();
		ListenVerwalter lv = new ListenVerwalter(m_MF.m_Modell.lstListeDerBausteinListen);
		// Iterates until null; blocks in two lists, such as BHKW or Verbraucher, appear once, as
		// the expected strings show.
		for (Baustein b = lv.GetBSTNachBSTUnique(); b != null; b = lv.GetBSTNachBSTUnique())
			ids.add(b._getID());
		return ids.toString();
	}

	static byte[] _bytes() throws Exception
	{
		// A new stream each call, so two calls on an unchanged model give equal bytes.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		m_MF.m_Modell._writeModell(out);
		out.close();
		return bytes.toByteArray();
	}

	/** Bedient die modalen Fenster: Verbindungsdialog und Meldungen. */
	static void _klicker()
	{
		// Answers every modal window: connection dialog, file chooser and message panes.
		DialogHelfer._bediene(() -> true, d -> {
			if (d instanceof DialogSpecsNetConnection)
				DialogHelfer._verbinde((DialogSpecsNetConnection) d, m_Port);
			else if (d.getContentPane().getComponent(0) instanceof JFileChooser fc)
			{
				// Chooses m_Datei and approves, as if the user had confirmed it.
				fc.setSelectedFile(m_Datei);
				fc.approveSelection();
			}
			else if (d.getContentPane().getComponent(0) instanceof JOptionPane o)
			{
				// den Text der Meldung merken, wo sie geschlossen wird
				m_Meldung = "" + o.getMessage();
				o.setValue(JOptionPane.OK_OPTION);
			}
		});
	}
}
