package Prisavo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Ladezustand der Speicher nach dem Zuruecksetzen und die BDE-Saetze, die daraus entstehen (ohne Server). */
class BSTDatenTest
{
	@TempDir
	static Path m_Tmp;
	static String m_AlterTmp = null;
	static ModellFenster m_MF = null;
	static Modell m_Modell = null;

	@BeforeAll
	static void starte() throws Exception
	{
		m_AlterTmp = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", m_Tmp.toString());
		SwingUtilities.invokeAndWait(() -> {
			try { m_MF = new ModellFenster(); } catch (Exception e) { throw new RuntimeException(e); }
		});
		m_Modell = m_MF.m_Modell;
		m_Modell._setSimDate(m_Modell._parseStringtoDate("01.01.2024 00:00:00").getTime());
		m_Modell.m_SimOriginalDate = new Date(m_Modell._getSimDate().getTime());
	}

	@AfterAll
	static void ende()
	{
		m_MF.m_ProgrammFrame.dispose();
		System.setProperty("java.io.tmpdir", m_AlterTmp);
	}

	@Test
	void batterieStartetNachDemResetMitDerLadungAusIhrerKapazitaet()
	{
		Baustein b = _baustein("batterie", "batterie");
		b.m_BSTDaten.d_nominalSpannungVolt = 12;
		// je Fall: Kapazitaet in Ah, erwartete Ladung in Ah
		double[][] faelle = { { 30, 30 }, // bis 50 Ah voll
				{ 100, 40 } }; // darueber 40 Ah
		for (double[] f : faelle)
		{
			b.m_BSTDaten.d_maxKapazitaetELAh = f[0];
			b._resetBST();
			assertEquals(f[1], b.m_BSTDaten.d_aktLadungELAh, 1e-9);
			assertEquals(f[1] * 12, b.m_BSTDaten.d_aktLadungELWH, 1e-9);
		}
	}

	@Test
	void bdeHaeltEnergienInWhUndDieKopieBehaeltDieIntervallwerte()
	{
		Baustein s = _baustein("thermspeicher", "thermspeicher");
		s.m_BSTDaten.d_KumgelieferteEnergiekWh = 2.5;
		s.m_BSTDaten.d_KumVerloreneEnergiekWh = -0.5;
		BSTBde bde = new BSTBde(s);
		assertEquals(2500, bde.gelieferte_EnergieGesamtTHWh, 1e-9);
		assertEquals(-500, bde.verlorene_EnergieGesamtTHWh, 1e-9);
		assertEquals(bde.gelieferte_EnergieGesamtELWh, bde.gelieferte_EnergieGesamtTHWh, 1e-9);

		// Intervallwerte wie von den Kalk-Klassen gesetzt
		bde.verbraucht_Arbeitintervallel = 11;
		bde.verbraucht_Arbeitintervallth = 12;
		bde.erzeugt_Arbeitintervallel = 13;
		bde.erzeugt_Arbeitintervallth = 14;
		bde.gespeicherte_EnergieIntervallELWh = 15;
		bde.gespeicherte_EnergieIntervallTHWh = 16;
		BSTBde kopie = new BSTBde(bde);
		assertEquals(11, kopie.verbraucht_Arbeitintervallel, 1e-9);
		assertEquals(12, kopie.verbraucht_Arbeitintervallth, 1e-9);
		assertEquals(13, kopie.erzeugt_Arbeitintervallel, 1e-9);
		assertEquals(14, kopie.erzeugt_Arbeitintervallth, 1e-9);
		assertEquals(15, kopie.gespeicherte_EnergieIntervallELWh, 1e-9);
		assertEquals(16, kopie.gespeicherte_EnergieIntervallTHWh, 1e-9);
		assertEquals("THERMSPEICHER", kopie.str_ArtderAnlage); // die Auswertung waehlt danach ihre Zeilen
	}

	static Baustein _baustein(String art, String bild)
	{
		Baustein b = new Baustein(art, bild + ".jpg", bild + "_clicked.jpg", m_Modell);
		m_Modell._getlstErzeugerEL().add(b);
		return b;
	}
}
