package Prisavo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Die Rechenregeln der Kalk-Klassen, der Speicher nach dem Zuruecksetzen und der BDE-Saetze an kleinen, von Hand nachgerechneten Eingaben (ohne Server). */
class KalkRegelnTest
{
	@TempDir
	static Path m_Tmp;
	static String m_AlterTmp = null;
	static ModellFenster m_MF = null;
	static Modell m_Modell = null;
	static final long STUNDE = 3600000L;
	static long T0 = 0;
	static Baustein m_Verbraucher = null; // Gegenstelle der Speicherrechnungen

	@BeforeAll
	static void starte() throws Exception
	{
		// Redirects java.io.tmpdir to the JUnit directory before the window is built. ende
		// restores the old value.
		m_AlterTmp = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", m_Tmp.toString());
		SwingUtilities.invokeAndWait(() -> {
			try { m_MF = new ModellFenster(); } catch (Exception e) { throw new RuntimeException(e); }
		});
		m_Modell = m_MF.m_Modell;
		// T0 is 01.01.2024 00:00:00. The simulation date is one hour later, so one interval is
		// STUNDE.
		T0 = m_Modell._parseStringtoDate("01.01.2024 00:00:00").getTime();
		m_Modell.m_SimOriginalDate = new Date(T0);
		m_Modell._setSimDate(T0 + STUNDE);
		// Every Kalk constructor that takes a counterpart gets this consumer.
		m_Verbraucher = _baustein("verbraucher", "verbraucher");
	}

	@AfterAll
	static void ende()
	{
		m_MF.m_ProgrammFrame.dispose();
		System.setProperty("java.io.tmpdir", m_AlterTmp);
	}

	@Test
	void bhkwRechnetMitDemRestVonBatterieUndWaermespeicher()
	{
		Baustein v = _baustein("verbraucher", "verbraucher");
		Baustein b = _baustein("batterie", "batterie");
		Baustein h = _baustein("bhkw", "bhkw");
		Baustein s = _baustein("thermspeicher", "thermspeicher");
		for (Baustein x : new Baustein[] { b, h })
		{
			x.m_BSTDaten.d_maxKapazitaetELAh = 100;
			x.m_BSTDaten.d_nominalSpannungVolt = 12;
			x.m_BSTDaten.d_minLadungprozent = 30;
			x.m_BSTDaten.d_VerlustELPerTagprozent = 0;
			x.m_BSTDaten.d_KumgelieferteEnergiekWh = 0;
		}
		// 30 % of 100 Ah is 30 Ah. From 35 Ah that leaves 5 Ah, which is 60 Wh at 12 V.
		b.m_BSTDaten.d_aktLadungELAh = 35; // bis 30 % liefert die Batterie nur 60 Wh
		h.m_BSTDaten.d_aktLadungELAh = 50;
		s.m_BSTDaten.d_VerlustTHPerTagprozent = 0; // 1000 l bei 40 Grad decken 1 K allein
		v._get_lstLieferanten().add(b);
		v._get_lstLieferanten().add(h);
		v._get_lstLieferanten().add(s);
		// eine Stunde: 120 Wh el., davon 60 Wh aus der Batterie, der Rest von 60 Wh = 5 Ah aus dem BHKW; th. nur der Speicher
		v.m_BSTDaten.m_BSTUeberUnterdeckung._kalkUeberUnterDeckungen(-120, -1000 * 1000.0 * s.m_BSTDaten.d_cpSpeichermediuminWh);
		assertEquals(30, b.m_BSTDaten.d_aktLadungELAh, 1e-6);
		// The BHKW covers the other 60 Wh: 60 / 12 V = 5 Ah, so 50 → 45 Ah, and 0.06 kWh
		// delivered.
		assertEquals(45, h.m_BSTDaten.d_aktLadungELAh, 1e-6);
		assertEquals(0.06, h.m_BSTDaten.d_KumgelieferteEnergiekWh, 1e-9);
		assertEquals(39, s.m_BSTDaten.d_aktTemp, 1e-9);
		assertEquals(0, v.m_BSTDaten.m_BSTUeberUnterdeckung.kumUnterdeckungEnergieELWh, 1e-9);
		assertEquals(0, v.m_BSTDaten.m_BSTUeberUnterdeckung.kumUnterdeckungEnergieTHWh, 1e-9);
	}

	@Test
	void entnahmestromIstDieEnergieJeStundeDurchDieSpannung()
	{
		Baustein b = _baustein("batterie", "batterie");
		Baustein h = _baustein("bhkw", "bhkw");
		for (Baustein x : new Baustein[] { b, h })
		{
			x.m_BSTDaten.d_maxKapazitaetELAh = 100;
			x.m_BSTDaten.d_nominalSpannungVolt = 12;
			x.m_BSTDaten.d_minLadungprozent = 30;
			x.m_BSTDaten.d_aktLadungELAh = 50;
		}
		// 120 Wh in einer Stunde bei 12 V sind 10 A, wie beim Laden
		_batterie(b)._KalkulationBatterie(-120, 3600, T0, T0 + STUNDE);
		assertEquals(-10, b.m_BSTDaten.d_aktEntnahmeStromA, 1e-9);
		new KalkBHKW(h, m_Verbraucher, STUNDE)._KalkulationBHKW(-120, 3600, T0, T0 + STUNDE);
		assertEquals(-10, h.m_BSTDaten.d_aktEntnahmeStromA, 1e-9);
	}

	@Test
	void bhkwSatzGiltFuerDasIntervallDerRechnungAuchOhneIntervallImKonstruktor()
	{
		Baustein h = _baustein("bhkw", "bhkw");
		h.m_BSTDaten.d_maxKapazitaetELAh = 100;
		h.m_BSTDaten.d_nominalSpannungVolt = 12;
		h.m_BSTDaten.d_aktLadungELAh = 50;
		h.m_BSTDaten.d_AvgLadung = 0;
		// The constructor without a counterpart needs a consumer in the model's EL list. finally
		// removes it again for the other tests.
		m_Modell._getlstVerbraucherEL().add(m_Verbraucher);
		try
		{
			// 120 Wh: 60 Ah bei 12 V sind 720 Wh, das erste Mittel ist die Ladung selbst
			new KalkBHKW(h)._KalkulationBHKW(120, 3600, T0, T0 + STUNDE);
			// 120 Wh / 12 V = 10 Ah, so 50 → 60 Ah, and 60 Ah × 12 V = 720 Wh.
			assertEquals(720, h.m_BSTDaten.d_AvgLadung, 1e-9);
			// The BDE record starts at the interval start passed in, not at a time from the
			// constructor.
			assertEquals(T0, h.m_BSTDaten.m_letzteBDE.abrechnungsStart.getTimeInMillis());
		}
		finally
		{
			m_Modell._getlstVerbraucherEL().remove(m_Verbraucher);
		}
	}

	@Test
	void waermespeicherLaedtBisZurHoechstUndEntlaedtBisZurMindesttemperatur()
	{
		Baustein s = _baustein("thermspeicher", "thermspeicher");
		s.m_BSTDaten.d_VolumeninLitern = 100;
		s.m_BSTDaten.d_minTemp = 20;
		s.m_BSTDaten.d_maxTemp = 90;
		s.m_BSTDaten.d_VerlustTHPerTagprozent = 0;
		s.m_BSTDaten.d_KumgelieferteEnergiekWh = 0;
		// Both limits count from 0 K in kWh: 20 K and 90 K of this 100 l store.
		double kelvin = 100 * 1000.0 * s.m_BSTDaten.d_cpSpeichermediuminWh; // Wh je K
		s.m_BSTDaten.d_minLadungTHWH = kelvin * 20 / 1000.0;
		s.m_BSTDaten.d_maxKapazitaetTHKWH = kelvin * 90 / 1000.0;
		KalkThermSpeicher k = new KalkThermSpeicher(s, m_Verbraucher, STUNDE);
		// bei 85 Grad, die Ladung ab der Mindesttemperatur wie nach dem letzten Schritt: von 10 K passen nur 5 K hinein
		s.m_BSTDaten.d_aktTemp = 85;
		// 65 K above the 20 degree minimum matches the 85 degrees set above.
		s.m_BSTDaten.d_aktLadungTHWH = kelvin * 65 / 1000.0;
		// The return value is what did not fit: 10 K offered, 5 K taken, 5 K returned.
		assertEquals(5 * kelvin, k._KalkulationThermSpeicher(10 * kelvin, 3600, T0, T0 + STUNDE), 1e-6);
		assertEquals(90, s.m_BSTDaten.d_aktTemp, 1e-9);
		// bei 25 Grad liefert er von 10 K nur die 5 K bis 20 Grad, danach nichts mehr
		s.m_BSTDaten.d_aktTemp = 25;
		assertEquals(-5 * kelvin, k._KalkulationThermSpeicher(-10 * kelvin, 3600, T0, T0 + STUNDE), 1e-6);
		assertEquals(20, s.m_BSTDaten.d_aktTemp, 1e-9);
		// At the minimum nothing is delivered, so the whole demand comes back as shortfall.
		assertEquals(-10 * kelvin, k._KalkulationThermSpeicher(-10 * kelvin, 3600, T0, T0 + STUNDE), 1e-6);
		assertEquals(20, s.m_BSTDaten.d_aktTemp, 1e-9);
		// Only the 5 K from 25 to 20 degrees count as delivered, stored in kWh.
		assertEquals(5 * kelvin / 1000, s.m_BSTDaten.d_KumgelieferteEnergiekWh, 1e-9);
	}

	@Test
	void verbraucherRechnetJeIntervallMitDerLeistungDerZeileDavor()
	{
		Baustein v = _baustein("verbraucher", "verbraucher");
		v.m_BSTDaten._setAktArbeitsBlattEL(_blatt(600, 300, 900, 900, 900));
		v.m_BSTDaten._setAktArbeitsBlattTH(_blatt(600, 300, 900, 900, 900));
		// The previous billing ended at 00:30, so the first interval starts mid-row.
		v.m_BSTDaten.m_letztesAbrechnungsdatum = new Date(T0 + STUNDE / 2);
		// 00:30 bis 01:00 mit 600 W aus der Zeile 00:00: 300 Wh
		new KalkVerbraucher(v)._KalkulationArbeit(_ereignis(v, T0 + STUNDE / 2, T0 + STUNDE));
		assertEquals(300, v.m_BSTDaten.d_JahresarbeitEL, 1e-6);
		// The current power is the value of the row the interval ends in.
		assertEquals(600, v.m_BSTDaten.d_AktLeistungEL, 1e-6);
		// 01:00 bis 01:30 mit 300 W aus der Zeile 01:00: 150 Wh dazu
		new KalkVerbraucher(v)._KalkulationArbeit(_ereignis(v, T0 + STUNDE, T0 + 3 * STUNDE / 2));
		assertEquals(450, v.m_BSTDaten.d_JahresarbeitEL, 1e-6);
		// The TH sheet has the same values, so TH work equals EL work.
		assertEquals(450, v.m_BSTDaten.d_JahresarbeitTH, 1e-6);
		assertEquals(300, v.m_BSTDaten.d_AktLeistungEL, 1e-6);
	}

	@Test
	void batterieLaedtEntlaedtVerliertUndGibtDenRestWeiter()
	{
		Baustein b = _baustein("batterie", "batterie");
		b.m_BSTDaten.d_maxKapazitaetELAh = 100;
		b.m_BSTDaten.d_nominalSpannungVolt = 12;
		b.m_BSTDaten.d_minLadungprozent = 30;
		b.m_BSTDaten.d_VerlustELPerTagprozent = 0;
		b.m_BSTDaten.d_KumgelieferteEnergiekWh = 0;
		// je Fall: Ladung vorher in Ah, Energie in Wh fuer eine Stunde, erwartete Ladung nachher, erwarteter Rest in W
		double[][] faelle = { { 50, 120, 60, 0 }, // 10 Ah passen hinein
				{ 95, 120, 100, 60 }, // nur 5 Ah = 60 Wh passen, 60 Wh bleiben ueber
				{ 50, -120, 40, 0 }, // 10 Ah werden geliefert
				{ 35, -120, 30, -60 } }; // bis 30 % nur 5 Ah = 60 Wh, 60 Wh fehlen
		for (double[] f : faelle)
		{
			b.m_BSTDaten.d_aktLadungELAh = f[0];
			// Over one hour the returned W equal Wh.
			assertEquals(f[3], _batterie(b)._KalkulationBatterie(f[1], 3600, T0, T0 + STUNDE), 1e-6);
			assertEquals(f[2], b.m_BSTDaten.d_aktLadungELAh, 1e-6);
		}
		// Delivered 10 Ah + 5 Ah = 15 Ah, × 12 V = 180 Wh.
		assertEquals(0.18, b.m_BSTDaten.d_KumgelieferteEnergiekWh, 1e-9); // 120 Wh + 60 Wh geliefert

		// 24 % Verlust am Tag von 600 Wh sind 6 Wh = 0,5 Ah in einer Stunde
		b.m_BSTDaten.d_VerlustELPerTagprozent = 24;
		b.m_BSTDaten.d_KumVerloreneEnergiekWh = 0;
		b.m_BSTDaten.d_aktLadungELAh = 50;
		// Charge 12 Wh = 1 Ah, minus 0.5 Ah loss: 50 → 50.5 Ah.
		_batterie(b)._KalkulationBatterie(12, 3600, T0, T0 + STUNDE);
		assertEquals(50.5, b.m_BSTDaten.d_aktLadungELAh, 1e-9);
		assertEquals(0.006, b.m_BSTDaten.d_KumVerloreneEnergiekWh, 1e-12);
	}

	@Test
	void bhkwSpeichertBisZurKapazitaetUndMeldetDenRest()
	{
		Baustein b = _baustein("bhkw", "bhkw");
		b.m_BSTDaten.d_maxKapazitaetELAh = 100;
		b.m_BSTDaten.d_nominalSpannungVolt = 12;
		b.m_BSTDaten.d_minLadungprozent = 30;
		b.m_BSTDaten.d_aktLadungELAh = 95;
		KalkBHKW k = new KalkBHKW(b, m_Verbraucher, STUNDE);
		// With 95 of 100 Ah, only 5 Ah = 60 Wh of the 120 Wh fit, so 60 W come back.
		assertEquals(60, k._KalkulationBHKW(120, 3600, T0, T0 + STUNDE), 1e-6);
		assertEquals(100, b.m_BSTDaten.d_aktLadungELAh, 1e-6);
		b.m_BSTDaten.d_aktLadungELAh = 35;
		// From 35 Ah only 5 Ah lie above 30 %, so -60 W remain uncovered.
		assertEquals(-60, k._KalkulationBHKW(-120, 3600, T0, T0 + STUNDE), 1e-6);
		assertEquals(30, b.m_BSTDaten.d_aktLadungELAh, 1e-6);
	}

	@Test
	void waermespeicherKuehltUmDieEntnommeneEnergieAb()
	{
		Baustein s = _baustein("thermspeicher", "thermspeicher");
		s.m_BSTDaten.d_VolumeninLitern = 100;
		s.m_BSTDaten.d_aktTemp = 60;
		s.m_BSTDaten.d_minTemp = 20;
		// The minimum charge is 20 K of the 100 l in kWh.
		s.m_BSTDaten.d_minLadungTHWH = 100 * 1000.0 * s.m_BSTDaten.d_cpSpeichermediuminWh * 20 / 1000.0;
		s.m_BSTDaten.d_VerlustTHPerTagprozent = 0;
		s.m_BSTDaten.d_KumgelieferteEnergiekWh = 0;
		// 100 l Wasser halten 116,18 Wh je Kelvin: 232,37 Wh entnommen sind 2 K
		double zweikelvin = 2 * 100 * 1000.0 * s.m_BSTDaten.d_cpSpeichermediuminWh;
		KalkThermSpeicher k = new KalkThermSpeicher(s, m_Verbraucher, STUNDE);
		// Zero returned: the demand is fully covered, so 60 → 58 degrees.
		assertEquals(0, k._KalkulationThermSpeicher(-zweikelvin, 3600, T0, T0 + STUNDE), 1e-9);
		assertEquals(58, s.m_BSTDaten.d_aktTemp, 1e-9);
		assertEquals(zweikelvin / 1000, s.m_BSTDaten.d_KumgelieferteEnergiekWh, 1e-9);
	}

	@Test
	void pvRechnetMitFlaecheUndWirkungsgrad()
	{
		Baustein pv = _baustein("pvanlage", "pvanlage");
		pv.m_BSTDaten.d_GroesseinQM = 10;
		pv.m_BSTDaten.d_Wirkungsgrad = 15;
		pv.m_BSTDaten._setAktArbeitsBlattEL(_blatt(500, 300, 0, 0, 0));
		pv.m_BSTDaten.m_letztesAbrechnungsdatum = new Date(T0);
		// 500 W/qm * 10 qm * 15 % = 750 W eine Stunde lang, dann 300 W/qm -> 450 W eine halbe Stunde
		new KalkSolar(pv)._KalkulationSolar(_ereignis(pv, T0, T0 + STUNDE), pv.m_BSTDaten._getRealesArbeitsBlattSolar());
		assertEquals(750, pv.m_BSTDaten.d_JahresarbeitEL, 1e-6);
		new KalkSolar(pv)._KalkulationSolar(_ereignis(pv, T0 + STUNDE, T0 + 3 * STUNDE / 2), pv.m_BSTDaten._getRealesArbeitsBlattSolar());
		assertEquals(975, pv.m_BSTDaten.d_JahresarbeitEL, 1e-6);
	}

	@Test
	void windInterpoliertZwischenDenPunktenDerLeistungskurve()
	{
		Baustein w = _baustein("windka", "windkraft");
		// Leistungskurve wie vom Client geladen: Leistung, Windgeschwindigkeit
		w.m_BSTDaten.m_Leistungskurve = new double[][] { { 0, 0 }, { 100, 4 }, { 300, 6 }, { 300, 8 } };
		w.m_BSTDaten._setAktArbeitsBlattEL(_blatt(5, 5, 5, 5, 5));
		w.m_BSTDaten.m_letztesAbrechnungsdatum = new Date(T0);
		// 5 m/s liegt mitten zwischen 4 m/s (100 W) und 6 m/s (300 W): 200 W eine Stunde lang
		new KalkWKA(w)._KalkulationWKA(_ereignis(w, T0, T0 + STUNDE), w.m_BSTDaten._getRealesArbeitsBlattEL());
		assertEquals(200, w.m_BSTDaten.d_AktLeistungEL, 1e-6);
		assertEquals(200, w.m_BSTDaten.d_JahresarbeitEL, 1e-6);
		assertEquals(0, new KalkWKA(w)._lineareLeistungzwischen2Punkten(0.5, ""), 1e-9); // unter 1 m/s nichts
	}

	static Baustein _baustein(String art, String bild)
	{
		// Every Baustein, of whatever kind, goes into the EL producer list. That list grows across
		// tests and is never cleared.
		Baustein b = new Baustein(art, bild + ".jpg", bild + "_clicked.jpg", m_Modell);
		m_Modell._getlstErzeugerEL().add(b);
		return b;
	}

	static KalkBatterie _batterie(Baustein b)
	{
		// Every battery calculation runs against m_Verbraucher with a one-hour interval.
		return new KalkBatterie(b, m_Verbraucher, STUNDE);
	}

	static Ereignis _ereignis(Baustein b, long von, long bis)
	{
		return new Ereignis(new Date(von), new Date(bis), Ereignis.EreignisTyp.STANDARDABRECHNUNG, b);
	}

	/** Profiltabelle mit einer Zeile je Stunde ab T0 (Datum, Zeit, Leistung, dZeit in ms, Standort, Statistik) */
	static String[][] _blatt(double... leistung)
	{
		String[][] blatt = new String[leistung.length][];
		for (int i = 0; i < leistung.length; i++)
		{
			Date d = new Date(T0 + i * STUNDE);
			// Column 2 holds the value, column 3 the row time in epoch ms. "nix" only fills
			// location and statistics.
			blatt[i] = new String[] { m_Modell._formatiereDatetoStringDMY(d), m_Modell._formatiereDatetoStringHMS(d), "" + leistung[i], "" + d.getTime(), "nix", "nix" };
		}
		return blatt;
	}

	@Test
	void verbraucherRechnetJedeZeileMitIhrerLeistungUndSchicktElUndThInEinemDatensatz() throws Exception
	{
		Baustein v = _baustein("verbraucher", "verbraucher");
		v.m_BSTDaten._setAktArbeitsBlattEL(_blatt(600, 300, 900, 900, 900, 900));
		v.m_BSTDaten._setAktArbeitsBlattTH(_blatt(1000, 2000, 500, 500, 500, 500));
		v.m_BSTDaten.m_letztesAbrechnungsdatum = new Date(T0 + STUNDE / 2);
		// 00:30 bis 02:30: 30 min mit 600 W, 1 h mit 300 W, 30 min mit 900 W = 300 + 300 + 450 Wh
		new KalkVerbraucher(v)._KalkulationArbeit(_ereignis(v, T0 + STUNDE / 2, T0 + 5 * STUNDE / 2));
		assertEquals(1050, v.m_BSTDaten.d_JahresarbeitEL, 1e-6);
		assertEquals(900, v.m_BSTDaten.d_AktLeistungEL, 1e-6);
		assertEquals(900, v.m_BSTDaten.d_peakLeistungEL, 1e-6);
		assertEquals(500 + 2000 + 250, v.m_BSTDaten.d_JahresarbeitTH, 1e-6);
		// ein BDE-Datensatz fuer das Intervall, mit der elektrischen und der thermischen Intervallarbeit
		String[] datensaetze = java.nio.file.Files.readString(v.m_BSTDaten.m_File.toPath()).split("\r");
		assertEquals(1, datensaetze.length);
		assertEquals("1050.0", datensaetze[0].split(";")[8]);
		assertEquals("2750.0", datensaetze[0].split(";")[11]);
	}

	@Test
	void windUnterUndUeberDerKurveUndKeinTeilintervallBeiFehlendenDaten() throws Exception
	{
		Baustein w = _baustein("windka", "windkraft");
		w.m_BSTDaten.m_Leistungskurve = new double[][] { { 100, 4 }, { 300, 6 } };
		// unter dem ersten Punkt von 0 m/s und 0 W aus: 2 m/s geben 50 W
		assertEquals(50, new KalkWKA(w)._lineareLeistungzwischen2Punkten(2, ""), 1e-9);
		// ueber dem letzten Punkt bleibt die Leistung bei 300 W: 300 Wh in der Stunde (die Warnung wird bestaetigt)
		w.m_BSTDaten._setAktArbeitsBlattEL(_blatt(10, 10, 10, 10, 10));
		w.m_BSTDaten.m_letztesAbrechnungsdatum = new Date(T0);
		// Its own thread keeps the warning dialog from blocking the test while _mitMeldungen
		// closes it.
		_mitMeldungen(() -> new KalkWKA(w)._KalkulationWKA(_ereignis(w, T0, T0 + STUNDE), null));
		assertEquals(300, w.m_BSTDaten.d_JahresarbeitEL, 1e-6);
		// ohne Windgeschwindigkeit um 02:00 endet die Rechnung bis 03:00 vor dem Ende: nichts abgerechnet, das Datum bleibt
		String[][] blatt = _blatt(5, 5, 5, 5, 5, 5);
		// Column 2 is the wind speed of the 02:00 row.
		blatt[2][2] = "";
		w.m_BSTDaten._setAktArbeitsBlattEL(blatt);
		new KalkWKA(w)._KalkulationWKA(_ereignis(w, T0 + STUNDE, T0 + 3 * STUNDE), null);
		assertEquals(300, w.m_BSTDaten.d_JahresarbeitEL, 1e-6);
		// The billing date stays at 01:00, so the same interval can be billed again later.
		assertEquals(T0 + STUNDE, w.m_BSTDaten.m_letztesAbrechnungsdatum.getTime());
		// mit der Geschwindigkeit kommen beide Stunden mit je 200 W dazu
		blatt[2][2] = "5";
		new KalkWKA(w)._KalkulationWKA(_ereignis(w, T0 + STUNDE, T0 + 3 * STUNDE), null);
		// 300 Wh + 2 h × 200 W = 700 Wh.
		assertEquals(700, w.m_BSTDaten.d_JahresarbeitEL, 1e-6);
	}

	@Test
	void pvRechnetMitDerNachgeladenenTabelleUndKeinTeilintervallBeiFehlendenDaten()
	{
		Baustein pv = _baustein("pvanlage", "pvanlage");
		pv.m_BSTDaten.d_GroesseinQM = 10;
		pv.m_BSTDaten.d_Wirkungsgrad = 15;
		pv.m_BSTDaten.m_letztesAbrechnungsdatum = new Date(T0);
		// uebergeben ist die Tabelle bis 01:00, der Baustein hat schon die laengere: 750 Wh bis 01:00 und 225 Wh bis 01:30
		pv.m_BSTDaten._setAktArbeitsBlattEL(_blatt(500, 300, 0, 0, 0));
		// 750 Wh + 225 Wh = 975 Wh, although the sheet passed in ends at 01:00.
		new KalkSolar(pv)._KalkulationSolar(_ereignis(pv, T0, T0 + 3 * STUNDE / 2), _blatt(500, 300));
		assertEquals(975, pv.m_BSTDaten.d_JahresarbeitEL, 1e-6);
		// ohne Leistung um 02:00 endet die Rechnung bis 03:30 vor dem Ende: nichts abgerechnet, das Datum bleibt
		String[][] blatt = _blatt(500, 300, 0, 0, 0, 0);
		blatt[2][2] = "";
		pv.m_BSTDaten._setAktArbeitsBlattEL(blatt);
		new KalkSolar(pv)._KalkulationSolar(_ereignis(pv, T0 + 3 * STUNDE / 2, T0 + 7 * STUNDE / 2), blatt);
		assertEquals(975, pv.m_BSTDaten.d_JahresarbeitEL, 1e-6);
		assertEquals(T0 + 3 * STUNDE / 2, pv.m_BSTDaten.m_letztesAbrechnungsdatum.getTime());
	}

	/** laesst r in einem eigenen Faden laufen und schliesst dabei die Meldungen, die es zeigt */
	static void _mitMeldungen(Runnable r) throws Exception
	{
		// Every 50 ms open dialogs are disposed on the event thread until r ends. Closing them
		// lets a blocked r continue.
		Thread t = new Thread(r);
		t.start();
		while (t.isAlive())
		{
			SwingUtilities.invokeAndWait(() -> {
				for (java.awt.Window f : java.awt.Window.getWindows())
					if (f instanceof javax.swing.JDialog && f.isShowing())
						f.dispose();
			});
			t.join(50);
		}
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
			// Reset runs after each capacity change, so the start charge follows the new capacity.
			b._resetBST();
			assertEquals(f[1], b.m_BSTDaten.d_aktLadungELAh, 1e-9);
			// Wh follow from Ah at 12 V: 30 → 360, 40 → 480.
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
		// kWh are multiplied by 1000: 2.5 → 2500 Wh, -0.5 → -500 Wh.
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
		// The copy must keep every interval value set above.
		BSTBde kopie = new BSTBde(bde);
		assertEquals(11, kopie.verbraucht_Arbeitintervallel, 1e-9);
		assertEquals(12, kopie.verbraucht_Arbeitintervallth, 1e-9);
		assertEquals(13, kopie.erzeugt_Arbeitintervallel, 1e-9);
		assertEquals(14, kopie.erzeugt_Arbeitintervallth, 1e-9);
		assertEquals(15, kopie.gespeicherte_EnergieIntervallELWh, 1e-9);
		assertEquals(16, kopie.gespeicherte_EnergieIntervallTHWh, 1e-9);
		assertEquals("THERMSPEICHER", kopie.str_ArtderAnlage); // die Auswertung waehlt danach ihre Zeilen
	}
}
