/*
 * Saves and restores one Baustein (m_BST) by reading and writing its fields as primitives and UTF
 * strings on Java object streams, in one fixed sequence. _readBausteinVersion and
 * _writeBausteinVersion1 mirror each other in this order: image names, position, ID/type/Typenbez,
 * general settings and colors, a block chosen by m_ArtderAnlage, the customer and supplier ID
 * lists, six check boxes, fourteen over/under-coverage doubles and two timestamps. A field added,
 * removed or reordered on one side must change the same way on the other, or every later read is
 * shifted. Linked Bausteine are stored only by ID, and reading puts those IDs into temp name lists
 * rather than object references.
 */
package Prisavo;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Holds either a Baustein or a Modell, depending on the constructor used; every method shown here
 * works on m_BST only.
 */
public class BSTReadWrite  implements GlobKonst  {


	
	/**
	 * Target of both read and write. It must be non-null, with its m_BSTDaten and the two Date
	 * objects in m_BSTUeberUnterdeckung already created, because the read path assigns into them
	 * rather than building them.
	 */
	Baustein m_BST=null;
	/**
	 * Set only by the Modell constructor and not used by the methods shown, so an instance built
	 * that way leaves m_BST null.
	 */
	Modell m_Modell		= null;
	DataInputStream stream = null;


	/**
	 * Use this constructor before calling either the read or the write method; the body never
	 * raises the declared IOException.
	 */
	public BSTReadWrite(Baustein b) throws IOException {
		m_BST	= b;		
	}
	public BSTReadWrite(Modell mo) throws IOException {
		m_Modell	= mo;		
	}
	
	
	
	/**
	 * The DebugArt argument is ignored and the text is passed to prtd, whose body is empty, so
	 * these debug calls print nothing.
	 */
	private void prtd(String s, DebugArt art) {
		prtd(s);
	}
	private void prt(String s, DebugArt art) {
		prt(s);
	}
	/**
	 * Empty body: all prt and prtd output is dropped, and only prtex and the direct
	 * System.out.println calls in the writer produce output.
	 */
	public void prt(String s) {
	}
	public void prtd(String s) {
	}

	/**
	 * The only logger here that prints, to standard error; used for the unknown-type case and for
	 * a failed read.
	 */
	public void prtex(String s) {
		System.err.println(s);
	}
	// Baustein Version1

	
	public void _readBausteinVersion(ObjectInputStream in) throws FileNotFoundException, IOException {

		// Reads back exactly what _writeBausteinVersion1 wrote, in the same order; the stream must
		// be positioned at the start of this Baustein's record.
		prt("START BSTReadWrite _readBausteinVersion1 ", DebugArt.DATEI_INOUT );
		try

		{
			// readUTF expects a two-byte length prefix followed by modified UTF-8, the format
			// writeUTF produces; a truncated stream throws EOFException, which the catch below
			// turns into a warning.
			m_BST.m_BSTDaten.str_fileImage = in.readUTF();
			m_BST.m_BSTDaten.str_fileImageClicked = in.readUTF();


			prtd("BSTReadWrite _readBausteinVersion1 str_fileImage: " + m_BST.m_BSTDaten.str_fileImage + " str_fileImageClicked: " + m_BST.m_BSTDaten.str_fileImageClicked, DebugArt.DATEI_DETAIL);
	
			// The image object is built from the two names just read, before the position is read;
			// any exception from its constructor is caught below as well and ends the read.
			m_BST.m_BSTImage = new BSTImage(m_BST.m_BSTDaten.str_fileImage,m_BST.m_BSTDaten.str_fileImageClicked,m_BST);
			
			
			// Two ints, X then Y, in the writer's order.
			m_BST._setXpos(in.readInt());
			m_BST._setYpos(in.readInt());

			prtd("BSTReadWrite _readBausteinVersion1 get_i_X_pos(): " + m_BST._getXpos()+ " get_i_Y_pos(): " + m_BST._getYpos(), DebugArt.DATEI_DETAIL);
			
			
			
			
			
			// After these three strings, the switch below relies on m_ArtderAnlage to decide how
			// many more bytes belong to the type block. If it does not match the type that was
			// written, every following field is read from the wrong offset.
			m_BST._setID( in.readUTF());
			m_BST._setArtDerAnlage(in.readUTF());
			m_BST._setTypenbez(in.readUTF());

		prtd("BSTReadWrite _readBausteinVersion1 _getID(): " + m_BST._getID() + " _get_ArtDerAnlage(): " + m_BST._getArtDerAnlage() +" _getTypenbez(): " + m_BST._getTypenbez(), DebugArt.DATEI_DETAIL);

			
			// allgemeine Eigenschaften
			m_BST.m_BSTDaten.d_EreignisDeltaZeit = in.readDouble();

			// The writer produces this first string with
			// _get_UrsprungsArbeitsprofilDatenbankEL(m_bDatenbankCustom), so what is stored here
			// is that lookup's result at save time.
			m_BST.m_BSTDaten._set_UrsprungsArbeitsprofilTabelleDatenbank( in.readUTF() );
			m_BST.m_BSTDaten._set_UrsprungsArbeitsprofilTabelleEL( in.readUTF() );
			m_BST.m_BSTDaten._set_UrsprungsArbeitsprofilTabelleTH( in.readUTF() );
			
			prtd("BSTReadWrite _readBausteinVersion1 str_ArbeitsprofilEL: "+ m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL() );
			prtd("BSTReadWrite _readBausteinVersion1 str_ArbeitsprofilTH: "+ m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilTabelleTH() );

			// Three booleans in order: rolling days, custom database, absolute time; each takes
			// one byte in the stream.
			m_BST.m_BSTDaten.b_rollierendeTage = in.readBoolean();
			
			m_BST.m_BSTDaten.m_bDatenbankCustom = in.readBoolean();
			
			// pro File
			m_BST.m_BSTDaten.m_bAbsoluteZeit = in.readBoolean();
			
			
			//Farben 
			
			m_BST.m_BSTDaten.m_iLinienfarbeEL = in.readInt();
			m_BST.m_BSTDaten.m_iLinienfarbeTH = in.readInt();


			// Every case except default also sets m_BasisTypAnlage, which is not in the stream but
			// derived from the plant type. VERBRAUCHER becomes VERBRAUCHER; WINDKA, PVANLAGE,
			// SOLARTHERMIE and BHKW become ERZEUGER; BATTERIE and THERMSPEICHER become SPEICHER.
			switch(m_BST.m_BSTDaten.m_ArtderAnlage)
			{
				case VERBRAUCHER:				

			prtd("BSTReadWrite _readBausteinVersion1 VERBRAUCHER: " +m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(), DebugArt.DATEI_DETAIL );
					
					// VERBRAUCHER, WINDKA and PVANLAGE all start with the same three doubles in
					// this order: maximum theoretical power, current power, yearly energy.
					m_BST._setMaxTheoLeistungel(in.readDouble());
					m_BST._setAktLeistungel(in.readDouble());
					m_BST._setJahresArbeitel(in.readDouble());

			prtd("BSTReadWrite _readBausteinVersion1 _get_MaxTheoLeistung(): " + m_BST._getMaxTheoLeistungel() + " _get_AktLeistung(): " + m_BST._getAktLeistungel() +" _get_JahresArbeit(): " + m_BST._getJahresArbeitel(), DebugArt.DATEI_DETAIL);

					m_BST.m_BSTDaten.str_Typenbez = in.readUTF();

					
					// Only VERBRAUCHER carries this thermal coefficient, after Typenbez, so a
					// consumer block is three doubles, a string, then one double.
					m_BST.m_BSTDaten.m_dVerbrauchKoeffTherm = in.readDouble();

			prtd("BSTReadWrite _readBausteinVersion1 str_Standort: " +m_BST.m_BSTDaten._get_AktArbeitsprofilTabelleEL() + " str_Typenbez: " +m_BST.m_BSTDaten.str_Typenbez, DebugArt.DATEI_DETAIL);
					m_BST.m_BSTDaten.m_BasisTypAnlage = BSTDaten.BasisTypAnlage.VERBRAUCHER;

					break;
				case WINDKA:	
			prtd("BSTReadWrite _readBausteinVersion1 WINDKA: " +m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(), DebugArt.DATEI_DETAIL );
				
					m_BST._setMaxTheoLeistungel(in.readDouble());
					m_BST._setAktLeistungel(in.readDouble());
					m_BST._setJahresArbeitel(in.readDouble());

			prtd("BSTReadWrite _readBausteinVersion1 _get_MaxTheoLeistung(): " + m_BST._getMaxTheoLeistungel() + " _get_AktLeistung(): " + m_BST._getAktLeistungel() +" _get_JahresArbeit(): " + m_BST._getJahresArbeitel(), DebugArt.DATEI_DETAIL);
				

					m_BST.m_BSTDaten.str_Typenbez = in.readUTF();
					
					m_BST.m_BSTDaten.m_BasisTypAnlage = BSTDaten.BasisTypAnlage.ERZEUGER;
					

			prtd("BSTReadWrite _readBausteinVersion1 str_Standort: " +m_BST.m_BSTDaten._get_AktArbeitsprofilTabelleEL() + " str_Typenbez: " +m_BST.m_BSTDaten.str_Typenbez, DebugArt.DATEI_DETAIL);
			
					break;
				case PVANLAGE:	
					m_BST._setMaxTheoLeistungel(in.readDouble());
					m_BST._setAktLeistungel(in.readDouble());
					m_BST._setJahresArbeitel(in.readDouble());

			prtd("BSTReadWrite _readBausteinVersion1 _get_MaxTheoLeistung(): " + m_BST._getMaxTheoLeistungel() + " _get_AktLeistung(): " + m_BST._getAktLeistungel() +" _get_JahresArbeit(): " + m_BST._getJahresArbeitel(), DebugArt.DATEI_DETAIL);

					// PV adds area and efficiency before Typenbez; solar thermal reads the same
					// two fields but without the three power doubles before them.
					m_BST.m_BSTDaten.d_GroesseinQM = in.readDouble();
					m_BST.m_BSTDaten.d_Wirkungsgrad = in.readDouble();
					
					m_BST.m_BSTDaten.str_Typenbez = in.readUTF();

					m_BST.m_BSTDaten.m_BasisTypAnlage = BSTDaten.BasisTypAnlage.ERZEUGER;
					
			prtd("BSTReadWrite _readBausteinVersion1 str_Standort: " +m_BST.m_BSTDaten._get_AktArbeitsprofilTabelleEL() + " str_Typenbez: " +m_BST.m_BSTDaten.str_Typenbez, DebugArt.DATEI_DETAIL);

					break;
				case SOLARTHERMIE:	

					// Solar thermal writes area, efficiency and maximum electrical power straight
					// into the fields instead of using the setters the other cases use.
					m_BST.m_BSTDaten.d_GroesseinQM = in.readDouble();
					m_BST.m_BSTDaten.d_Wirkungsgrad = in.readDouble();
					
					m_BST.m_BSTDaten.d_MaxTheoLeistungEL = in.readDouble();

			prtd("BSTReadWrite _readBausteinVersion1 _get_MaxTheoLeistung(): " + m_BST._getMaxTheoLeistungel() + " _get_AktLeistung(): " + m_BST._getAktLeistungel() +" _get_JahresArbeit(): " + m_BST._getJahresArbeitel(), DebugArt.DATEI_DETAIL);
					

					
					// The value read here replaces the d_EreignisDeltaZeit read in the general
					// section, so for SOLARTHERMIE this later copy is the one kept.
					m_BST.m_BSTDaten.d_EreignisDeltaZeit= in.readDouble();
					
					m_BST.m_BSTDaten.str_Typenbez = in.readUTF();
					
					m_BST.m_BSTDaten.m_BasisTypAnlage = BSTDaten.BasisTypAnlage.ERZEUGER;

			prtd("BSTReadWrite _readBausteinVersion1 str_Standort: " +m_BST.m_BSTDaten._get_AktArbeitsprofilTabelleEL() + " str_Typenbez: " +m_BST.m_BSTDaten.str_Typenbez, DebugArt.DATEI_DETAIL);
			prt("BSTReadWrite _writeBausteinVersion1 "  + " Sonnenprofil: " +m_BST.m_BSTDaten._get_AktArbeitsprofilTabelleEL() + " str_Typenbez: " +m_BST.m_BSTDaten.str_Typenbez, DebugArt.DATEI_DETAIL);

					break;

				case BATTERIE:
										
					// Six doubles in the writer's order: capacity in Ah, minimum charge percent,
					// loss per day percent, nominal voltage, maximum discharge current, maximum
					// charge current.
					m_BST.m_BSTDaten.d_maxKapazitaetELAh = in.readDouble();
					m_BST.m_BSTDaten.d_minLadungprozent = in.readDouble();
					m_BST.m_BSTDaten.d_VerlustELPerTagprozent = in.readDouble();
					m_BST.m_BSTDaten.d_nominalSpannungVolt = in.readDouble();

					m_BST.m_BSTDaten.d_maxEntnahmeStromA= in.readDouble();
					m_BST.m_BSTDaten.d_maxLadeStromA = in.readDouble();

					m_BST.m_BSTDaten.m_BasisTypAnlage = BSTDaten.BasisTypAnlage.SPEICHER;
					
					break;
				case THERMSPEICHER:
				

					// Four doubles: maximum temperature, volume in litres, daily loss percent,
					// heat capacity of the medium.
					m_BST.m_BSTDaten.d_maxTemp= in.readDouble();
					m_BST.m_BSTDaten.d_VolumeninLitern= in.readDouble();
					m_BST.m_BSTDaten.d_VerlustTHPerTagprozent= in.readDouble();
					m_BST.m_BSTDaten.d_cpSpeichermediuminWh= in.readDouble();


					m_BST.m_BSTDaten.m_BasisTypAnlage = BSTDaten.BasisTypAnlage.SPEICHER;
					
					break;
					
					
				case BHKW:
					m_BST.m_BSTDaten.m_BasisTypAnlage = BSTDaten.BasisTypAnlage.ERZEUGER;
					
					// Floats take four bytes each, unlike the doubles elsewhere, so each readFloat
					// here must stay paired with a writeFloat in the writer.
					m_BST.m_BSTDaten.fl_LeistungELBHKWkW= in.readFloat();
					m_BST.m_BSTDaten.fl_LeistungTHBHKWkW= in.readFloat();
					m_BST.m_BSTDaten.fl_WirkungsgradGesamtBHKWkW= in.readFloat();
					// Matches the writer's fourth float so the stream stays in step; it goes into
					// the same field as the first float, and this later value is the one kept.
					m_BST.m_BSTDaten.fl_LeistungELBHKWkW= in.readFloat();
					
					m_BST.m_BSTDaten.d_EnergiedichteTreibstoffkWhproVolumenEinheit= in.readDouble();
					
					m_BST.m_BSTDaten.d_SpritverbrauchLkWh= in.readDouble();
					m_BST.m_BSTDaten.d_SpritverbrauchLStd= in.readDouble();
					
					// An int and then a boolean close the BHKW block.
					m_BST.m_BSTDaten.i_MinLaufzeit= in.readInt();
					
					m_BST.m_BSTDaten.b_Bedarf= in.readBoolean();

					break;

				// An unknown type reads nothing type-specific, as the writer's default writes
				// nothing, so reading goes on with the customer count.
				default:
					prtex( "!!!!!!!!!!!!!BSTReadWrite _readBausteinVersion1 !!!!!!!!!!!!!!! " + ">" + m_BST._getID() +"< BSTDaten _readBaustein default für: " + m_BST.m_BSTDaten.m_ArtderAnlage);
					break;

			}

			// lade verknüpfte Strings
			
			
			
			int kunden =in.readInt();
			// The count comes first; zero or a negative count reads no names. Example: a count of
			// 2 followed by "K1" and "K2" adds both IDs to temp_kundennamen.
			if (kunden > 0) {
				for (int i=0;i < kunden;i++)
				{
					String str= in.readUTF();
					m_BST.temp_kundennamen.add(str);
				}

			}
			

			
			// Suppliers use the same layout: a count, then that many IDs.
			int lieferanten =in.readInt();
			if (lieferanten > 0) {
				for (int i=0;i < lieferanten;i++)
				{
					String str= in.readUTF();
					m_BST.temp_lieferantennnamen.add(str);
				}

			}
			

			// Ueberunterdeckung
			m_BST.m_BSTDaten.b_LeistungELCheckbox = in.readBoolean();
			// Six display check boxes in the writer's order: for EL and then TH, each of power,
			// interval energy and cumulative energy.
			m_BST.m_BSTDaten.b_ArbeitELimIntervallCheckbox= in.readBoolean();
			m_BST.m_BSTDaten.b_ArbeitELakumuliertCheckbox= in.readBoolean();
			m_BST.m_BSTDaten.b_LeistungTHCheckbox= in.readBoolean();
			m_BST.m_BSTDaten.b_ArbeitTHIntervallCheckbox= in.readBoolean();
			m_BST.m_BSTDaten.b_ArbeitTHakumuliertCheckbox= in.readBoolean();
			
			// Fourteen doubles in fixed order: momentary EL/TH, peak under- and over-coverage
			// power EL/TH, then maximum and cumulative under- and over-coverage energy EL/TH.
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.momUeberUnterdeckungEnergieELWh= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.momUeberUnterdeckungEnergieTHWh= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUnterdeckungLeistungELW= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUnterdeckungLeistungTHW= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUeberdeckungLeistungELW= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUeberdeckungLeistungTHW= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.maxUnterdeckungEnergieELWh= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.maxUnterdeckungEnergieTHWh= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.maxUeberdeckungEnergieELWh= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.maxUeberdeckungEnergieTHWh= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUnterdeckungEnergieELWh= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUnterdeckungEnergieTHWh= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUeberdeckungEnergieELWh= in.readDouble();
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUeberdeckungEnergieTHWh= in.readDouble();
			
			


			// Each long is milliseconds since the epoch, as written from Date.getTime; setTime
			// updates the existing Date objects in place.
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.Startdate.setTime(  in.readLong());
			m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.Letztesdate.setTime(  in.readLong());

		}
		catch ( Exception e) {
			// Any exception in the block lands here, including EOF, a format error or a null
			// field. The method logs, adds a warning to the Baustein and returns normally; fields
			// read so far stay set, the rest keep their old values, and the stream is left at an
			// unknown position.
			prtex("BSTReadWrite Errormeldung readBaustein ");
			m_BST._create_Warnung("BSTReadWrite Errormeldung readBaustein kann Datei nicht laden");
		}
		prt("EXIT Baustein" + " readBaustein strID: "+m_BST._getID(), DebugArt.DATEI_INOUT );

		
	}
	
	
	
	/**
	 * Writes the record that _readBausteinVersion reads. Nothing is caught here, so an
	 * IOException, or a NullPointerException from a null string, reaches the caller with the
	 * record only partly written.
	 */
	public void _writeBausteinVersion1(ObjectOutputStream out) throws FileNotFoundException, IOException {
		prt( "\nBSTReadWrite _writeBausteinVersion1 ich bin str_ID: " + m_BST._getID() , DebugArt.BST_INOUT );
		

		// writeUTF throws UTFDataFormatException for a string whose modified UTF-8 form exceeds
		// 65535 bytes.
		out.writeUTF(m_BST.m_BSTDaten.str_fileImage);
		out.writeUTF(m_BST.m_BSTDaten.str_fileImageClicked);

		System.out.println("Baustein writeBaustein str_fileImage: " + m_BST.m_BSTDaten.str_fileImage + " str_fileImageClicked: " + m_BST.m_BSTDaten.str_fileImageClicked);

		

			
			// The position ints come before the ID strings; the reader builds BSTImage before
			// restoring them.
			out.writeInt(m_BST._getXpos());
			out.writeInt(m_BST._getYpos());				
    	 	System.out.println( "BSTReadWrite _writeBausteinVersion1  _getXpos(): " + m_BST._getXpos()+ " _getYpos(): " + m_BST._getYpos() );

			out.writeUTF(m_BST._getID());
			out.writeUTF(m_BST._getArtDerAnlage());
			out.writeUTF(m_BST._getTypenbez());

    	 	System.out.println( "BSTReadWrite _writeBausteinVersion1  _getID(): " + m_BST._getID()+ " _getArtDerAnlage(): " + m_BST._getArtDerAnlage() +" _getTypenbez(): " + m_BST._getTypenbez());

			
			// allgemeine Eigenschaften
			out.writeDouble(m_BST.m_BSTDaten.d_EreignisDeltaZeit);
			
			// The first profile string is the database name looked up with the custom flag,
			// although the flag itself is written only afterwards; the reader stores this value
			// through _set_UrsprungsArbeitsprofilTabelleDatenbank.
			out.writeUTF( m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL( m_BST.m_BSTDaten.m_bDatenbankCustom ) );				
			out.writeUTF( m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL() );
			out.writeUTF( m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilTabelleTH() );
			
	    	 System.out.println("BSTReadWrite _writeBausteinVersion1 "  +" Arbeitsprofil dbEL: " + m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL( m_BST.m_BSTDaten.m_bDatenbankCustom ) + " tabelleEL: " + m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL() + " tabelleTH: " + m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilTabelleTH() );

			out.writeBoolean(m_BST.m_BSTDaten.b_rollierendeTage);
			
			out.writeBoolean(m_BST.m_BSTDaten.m_bDatenbankCustom);

			// pro File
			 out.writeBoolean(m_BST.m_BSTDaten.m_bAbsoluteZeit);
			
			
			//Farben 
			
			out.writeInt(m_BST.m_BSTDaten.m_iLinienfarbeEL);
			out.writeInt(m_BST.m_BSTDaten.m_iLinienfarbeTH);

	    	 System.out.println("BSTReadWrite _writeBausteinVersion1 "  +" Arbeitsprofil dbEL: " + m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL( m_BST.m_BSTDaten.m_bDatenbankCustom ) + " tabelleEL: " + m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL() );

			
			
			// Each case must write exactly what the matching read case reads, field for field and
			// type for type; the default case writes nothing, just as the reader reads nothing.
			switch(m_BST.m_BSTDaten.m_ArtderAnlage)
			{
				case VERBRAUCHER:				
					
					out.writeDouble(m_BST._getMaxTheoLeistungel());
					out.writeDouble(m_BST._getAktLeistungel());
					out.writeDouble(m_BST._getJahresArbeitel());
					
					out.writeUTF(m_BST.m_BSTDaten.str_Typenbez);
					
					out.writeDouble(m_BST.m_BSTDaten.m_dVerbrauchKoeffTherm);
					
			   	 prt( "BSTReadWrite _writeBausteinVersion1  VERBRAUCHER _get_MaxTheoLeistungel(): " + m_BST._getMaxTheoLeistungel() + " _get_AktLeistungel(): " + m_BST._getAktLeistungel() + " _get_JahresArbeitel(): " + m_BST._getJahresArbeitel() , DebugArt.DATEI_DETAIL);
			   	 prt( "BSTReadWrite _writeBausteinVersion1  VERBRAUCHER  Windprofil: " + m_BST.m_BSTDaten._get_AktArbeitsprofilTabelleEL() + " str_Typenbez: " +m_BST.m_BSTDaten.str_Typenbez, DebugArt.DATEI_DETAIL);

					
					
					break;
				case WINDKA:	
					
					out.writeDouble(m_BST._getMaxTheoLeistungel());
					out.writeDouble(m_BST._getAktLeistungel());
					out.writeDouble(m_BST._getJahresArbeitel());

			   	 prt( "BSTReadWrite _writeBausteinVersion1  WINDKA _get_MaxTheoLeistungel(): " + m_BST._getMaxTheoLeistungel() + " _get_AktLeistungel(): " + m_BST._getAktLeistungel() + " _get_JahresArbeitel(): " + m_BST._getJahresArbeitel() , DebugArt.DATEI_DETAIL);
						
					out.writeUTF(m_BST.m_BSTDaten.str_Typenbez);
					
				   	 prt( "BSTReadWrite _writeBausteinVersion1  Windprofil: " + m_BST.m_BSTDaten._get_AktArbeitsprofilTabelleEL() + " str_Typenbez: " +m_BST.m_BSTDaten.str_Typenbez, DebugArt.DATEI_DETAIL);
				   	
					
			   	 prt( "BSTReadWrite _writeBausteinVersion1  _get_MaxTheoLeistung(): " + m_BST._getMaxTheoLeistungel() + " _get_AktLeistung(): " + m_BST._getAktLeistungel() +" _get_JahresArbeit(): " + m_BST._getJahresArbeitel(), DebugArt.DATEI_DETAIL);


			   	 prt( "BSTReadWrite _writeBausteinVersion1  str_Standort: " +m_BST.m_BSTDaten._get_AktArbeitsprofilTabelleEL() + " str_Typenbez: " +m_BST.m_BSTDaten.str_Typenbez, DebugArt.DATEI_DETAIL);
					break;
				case PVANLAGE:	
					
					out.writeDouble(m_BST._getMaxTheoLeistungel());
					out.writeDouble(m_BST._getAktLeistungel());
					out.writeDouble(m_BST._getJahresArbeitel());

			   	 prt( "BSTReadWrite _writeBausteinVersion1  PVAnlage _get_MaxTheoLeistungel(): " + m_BST._getMaxTheoLeistungel() + " _get_AktLeistungel(): " + m_BST._getAktLeistungel() +" _get_JahresArbeitel(): " + m_BST._getJahresArbeitel(), DebugArt.DATEI_DETAIL);

					
					
					out.writeDouble(m_BST.m_BSTDaten.d_GroesseinQM);
					out.writeDouble(m_BST.m_BSTDaten.d_Wirkungsgrad);

			   	 prt( "BSTReadWrite _writeBausteinVersion1  PVAnlage d_GroesseinQM: " + m_BST.m_BSTDaten.d_GroesseinQM + " d_WirkungsgradEL: " + m_BST.m_BSTDaten.d_Wirkungsgrad, DebugArt.DATEI_DETAIL);
					

					out.writeUTF(m_BST.m_BSTDaten.str_Typenbez);

			   	 prt( "BSTReadWrite _writeBausteinVersion1  Sonnenprofil: " +m_BST.m_BSTDaten._get_AktArbeitsprofilTabelleEL() + " str_Typenbez: " +m_BST.m_BSTDaten.str_Typenbez, DebugArt.DATEI_DETAIL);

					
					
					break;
				case SOLARTHERMIE:	
					
					
					out.writeDouble(m_BST.m_BSTDaten.d_GroesseinQM);
					
					out.writeDouble(m_BST.m_BSTDaten.d_Wirkungsgrad);
					
					out.writeDouble(m_BST.m_BSTDaten.d_MaxTheoLeistungEL);
					// SOLARTHERMIE writes d_EreignisDeltaZeit a second time here; the reader's
					// SOLARTHERMIE case reads it into the same field.
					out.writeDouble(m_BST.m_BSTDaten.d_EreignisDeltaZeit);
					
					out.writeUTF(m_BST.m_BSTDaten.str_Typenbez);
					

			   	 prt( "BSTReadWrite _writeBausteinVersion1  Sonnenprofil: " +m_BST.m_BSTDaten._get_AktArbeitsprofilTabelleEL() + " str_Typenbez: " +m_BST.m_BSTDaten.str_Typenbez, DebugArt.DATEI_DETAIL);
				
					break;
					
					
				case BATTERIE:
					
					out.writeDouble(m_BST.m_BSTDaten.d_maxKapazitaetELAh);
					out.writeDouble(m_BST.m_BSTDaten.d_minLadungprozent);
					out.writeDouble(m_BST.m_BSTDaten.d_VerlustELPerTagprozent);
					out.writeDouble(m_BST.m_BSTDaten.d_nominalSpannungVolt);

					out.writeDouble(m_BST.m_BSTDaten.d_maxEntnahmeStromA);
					out.writeDouble(m_BST.m_BSTDaten.d_maxLadeStromA);
	
					break;
				
				case THERMSPEICHER:
							

					out.writeDouble(m_BST.m_BSTDaten.d_maxTemp);
					out.writeDouble(m_BST.m_BSTDaten.d_VolumeninLitern);
					out.writeDouble(m_BST.m_BSTDaten.d_VerlustTHPerTagprozent);
					out.writeDouble(m_BST.m_BSTDaten.d_cpSpeichermediuminWh);
				
					
					break;
				
				case BHKW:

					
					// The four floats include fl_LeistungELBHKWkW twice, first and last, to match
					// the four readFloat calls in the reader.
					out.writeFloat(m_BST.m_BSTDaten.fl_LeistungELBHKWkW);
					out.writeFloat(m_BST.m_BSTDaten.fl_LeistungTHBHKWkW);
					out.writeFloat(m_BST.m_BSTDaten.fl_WirkungsgradGesamtBHKWkW);
					out.writeFloat(m_BST.m_BSTDaten.fl_LeistungELBHKWkW);
					
					out.writeDouble(m_BST.m_BSTDaten.d_EnergiedichteTreibstoffkWhproVolumenEinheit);
					
					out.writeDouble(m_BST.m_BSTDaten.d_SpritverbrauchLkWh);
					out.writeDouble(m_BST.m_BSTDaten.d_SpritverbrauchLStd);
					
					out.writeInt(m_BST.m_BSTDaten.i_MinLaufzeit);
					
					out.writeBoolean(m_BST.m_BSTDaten.b_Bedarf);
					

					break;

				// This message goes through prt, whose body is empty, so an unknown type is
				// written with no type block and no visible output.
				default:
					prt( "!!!!!!!!!!!!!BSTReadWrite _writeBausteinVersion1 FEHLER!!!!!!!!!!!!!!! " + m_BST._getID() + " BSTDaten _readBaustein default für: " + m_BST.m_BSTDaten.m_ArtderAnlage, DebugArt.EXCEPTION);
					break;
			}


		// Verknüpfungen speichern
			  	System.out.println("Baustein writeBaustein will jetzt lstKunden speichern");

			// The size is written before the IDs so the reader knows how many readUTF calls
			// follow; an empty list writes just 0.
			out.writeInt(m_BST._get_lstKunden().size() );
				
				if ( m_BST._get_lstKunden().size() > 0) {
						
					Baustein akt_BST1= null;
					
					for (int i =0; i < m_BST._get_lstKunden(). size() ; i++ )
					{
						// The cast requires every list element to be a Baustein; only its ID is
						// stored, not the object.
						akt_BST1 = (Baustein )m_BST._get_lstKunden().get(i);
					
						out.writeUTF(akt_BST1._getID() ); 
						
				    	 System.out.println(
				    			 "Baustein writeBaustein lstKunden speichert: " 
				    			 + akt_BST1._getID()
				    	 );
						
					}
				}

			  	System.out.println("Baustein writeBaustein will jetzt lstLieferanten speichern");
			  	
			// Supplier links use the same layout: a count, then the IDs.
			out.writeInt(m_BST._get_lstLieferanten().size() );

				if ( m_BST._get_lstLieferanten().size() > 0) {
						
					Baustein akt_BST1= null;
					
					for (int i =0; i < m_BST._get_lstLieferanten(). size() ; i++ )
					{
						akt_BST1 = (Baustein )m_BST._get_lstLieferanten().get(i);
						
						 out.writeUTF(akt_BST1._getID() );
						 
						 System.out.println(
				    			 "Baustein writeBaustein lstLieferanten speichert: " 
				    			 + akt_BST1._getID()
				    	 );
							

					}
				}

						
			// Ueberunterdeckung
				
			 out.writeBoolean(m_BST.m_BSTDaten.b_LeistungELCheckbox);
			 // The check-box and coverage values follow in the reader's order.
			 out.writeBoolean(m_BST.m_BSTDaten.b_ArbeitELimIntervallCheckbox);
			 out.writeBoolean( m_BST.m_BSTDaten.b_ArbeitELakumuliertCheckbox);
			 out.writeBoolean( m_BST.m_BSTDaten.b_LeistungTHCheckbox);
			 out.writeBoolean( m_BST.m_BSTDaten.b_ArbeitTHIntervallCheckbox);
			 out.writeBoolean( m_BST.m_BSTDaten.b_ArbeitTHakumuliertCheckbox);
			 
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.momUeberUnterdeckungEnergieELWh);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.momUeberUnterdeckungEnergieTHWh);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUnterdeckungLeistungELW);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUnterdeckungLeistungTHW);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUeberdeckungLeistungELW);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUeberdeckungLeistungTHW);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.maxUnterdeckungEnergieELWh);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.maxUnterdeckungEnergieTHWh);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.maxUeberdeckungEnergieELWh);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.maxUeberdeckungEnergieTHWh);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUnterdeckungEnergieELWh);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUnterdeckungEnergieTHWh);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUeberdeckungEnergieELWh);
			 out.writeDouble( m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUeberdeckungEnergieTHWh);
			 

			// Dates are stored as millisecond longs; both Date objects must be non-null.
			out.writeLong(m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.Startdate.getTime());
			out.writeLong(m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.Letztesdate.getTime());
		
}
	
	
}
