/*
 * Turns a binary dump of car positions into map coordinates for one place. main finds the folder
 * holding the running jar and decodes the dump into a flat list of doubles. It then fills the
 * static node and street lists from that place's files. For each car it looks up the street, takes
 * the two nodes around the car's position along it, and interpolates between their x/y values. The
 * results are appended to the place's output file: a count line per block, then "x;y" lines.
 * Nothing clears the static lists, so a second call to main(String) adds the same entries again.
 */
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

//Hier wird die grafische Darstellung erstellt
public class GrafischeDarstellung {
	private static ArrayList<Node> _nodes = new ArrayList<Node>();//Liste alle Knoten
	private static ArrayList<Street> _streets = new ArrayList<Street>();//Liste alle strasen
	private static String _pfad;
	private static String _ort;
	
		public static void main(String[] args) throws IOException{
			main(args[0]) ;
		}
		
		public static void main(String ort) throws IOException{
		
			String pfad = GrafischeDarstellung.class.getProtectionDomain().getCodeSource().getLocation().getPath();
			// The jar name is cut off the code-source path so every later path is relative to the
			// folder holding the jar.
			_pfad=pfad.replaceAll("Koordinaten.jar","");
			_ort=ort;
		System.out.println(GrafischeDarstellung.class.getProtectionDomain().getCodeSource().getLocation().getPath());
		   FileInputStream fin = new FileInputStream(_pfad+"Traffic_Simulation_Seriell/car_dump.dat");
			List< Double > meter = ausleser(fin);
				readNodes();
				readStreets();
			File ausgabe = new File(_pfad+"Karten/input/ausgabe_"+_ort+".dat");
			// The writer opens in append mode, so each run adds to the end of an existing output
			// file.
			FileWriter writer = new FileWriter(ausgabe, true);
			try{
			int zahl = meter.size();
			double anzahl2;
			int anzahl;
			// The flat list holds a count, then that many (street id, position) pairs; i moves by
			// one past the count here and by two per pair further down.
			for (int i = 0; i<zahl;){
				anzahl2=meter.get(i);
				i++;
				anzahl = (int) anzahl2;
				writer.write(anzahl + "\r\n");
				//for solange < anzahl 
				for (int j=0; j<anzahl; j++){
					
			// alle Kleine < einer größer >
					double strid = meter.get(i);
					double autolaenge=meter.get(i+1);
					Street s= streetReader((long)strid);
					// Example: node positions 0, 50 and 120 with autolaenge 70 give klein = the
					// node at 50 and groß = the node at 120.
					Node klein=s.kleinerKnoten(autolaenge);
					Node groß=s.großerKnoten(autolaenge);
					long kleinId=klein._id;
					long großId=groß._id;
				//bekomme die knoten mit knotenId
					Node kleinkoord=knotenleser(kleinId);
					Node großkoord=knotenleser(großId);
					double kleinx = kleinkoord._x;
					double kleiny = kleinkoord._y;
					double kleinlaenge = klein._laenge;
					
					double großx = großkoord._x;
					double großy = großkoord._y;
					double großlaenge = groß._laenge;
					//lineare Interpolation
				
					double knotenabstand=großlaenge-kleinlaenge; //Man geht davon aus, dass es ein Differenz gibt
					double autoabstand=autolaenge-kleinlaenge;
					// Tracing the example: (70-50)/(120-50) ≈ 0.286, so x = kleinx +
					// 0.286·(großx-kleinx).
					double fortschrittprozent= autoabstand/knotenabstand;
					double autokoordinatex=(großx-kleinx)*fortschrittprozent +kleinx;
					double autokoordinatey=(großy-kleiny)*fortschrittprozent +kleiny;
					
							// NaN arises when both nodes are the same, as when the position equals
							// the first node's position (0/0); such a car gets no line, so the
							// count written above can exceed the coordinate lines.
							if(String.valueOf(autokoordinatex).equals("NaN")||String.valueOf(autokoordinatey).equals("NaN")){	
										
							}
							else{
							writer.write(String.valueOf(autokoordinatex) + ";");
							writer.write(String.valueOf(autokoordinatey));
							writer.write("\r\n");
							}
							// The pair is consumed whether or not a line was written.
							i=i+2;
				}
				
			
			}
			}
			finally{
			fin.close();
		    writer.close();
			}
		   
		}

	
	
	private static void readNodes() throws FileNotFoundException{
		// The node file has three header lines, then one "id;x;y" line per node.
		FileReader reader = new FileReader(_pfad+"Karten/output/"+_ort+"/nodes_"+_ort+"_tmp.dat");
		BufferedReader br =new BufferedReader(reader);
	
		String zeile ="";
		try {
			zeile=br.readLine();
			zeile=br.readLine();
			zeile=br.readLine();
			while ((zeile=br.readLine())!=null){
				String[] nodes = zeile.split(";");
				Node knoten=new Node(Long.parseLong(nodes[0]),Double.parseDouble(nodes[1]),Double.parseDouble(nodes[2]));				

				_nodes.add(knoten);
			}		
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Linear scan from index 0; an empty list or an id with no match ends in
	 * IndexOutOfBoundsException.
	 */
	public static Node knotenleser(long knotenId){
		int i = 1;
		Node n = _nodes.get(0);
		while(!n.idAbfrage(knotenId)){
		n=_nodes.get(i);
		i++;
		}
		return n;
	}
	
	/**
	 * Each record is a 4-byte little-endian count, then per car a 4-byte street id and an 8-byte
	 * little-endian double position, flattened in that order.
	 */
	public static List< Double > ausleser(FileInputStream fin) throws IOException{
		BufferedInputStream bufin = new BufferedInputStream(fin);
		BufferedInputStream bufin2 = new BufferedInputStream(fin);
		int länge = bufin2.available();
		List< Double > meter = new ArrayList<Double>();
		int j=0;
		while(j<länge){
		//strecken anzahl
		//byte array mit 4 Byte erstellen
		byte[] anzahlBytes = new byte[4];
		bufin.read(anzahlBytes);
		//in long wandeln
		int anzahl=(int) byteArrayToInt(anzahlBytes);
		meter.add((double)anzahl);
		 //pro strecken 8+4Byte 
		
		 j=j+4+anzahl*(8+4); //zaehlt die gelesenen Bytes
		for (int i = 0; i < anzahl; i++) {
			byte[] intBytes = new byte[4];
			bufin.read(intBytes);
			meter.add((double)byteArrayToInt(intBytes));
			
			byte[] doubleBytes = new byte[8];
			bufin.read(doubleBytes);
			meter.add(toDouble(doubleBytes));
			
			}
		}
		
		return meter;
	}
	
	
	private static void readStreets() throws FileNotFoundException{
		FileReader reader = new FileReader(_pfad+"Karten/output/"+_ort+"/fullways_"+_ort+"_tmp.xml");
		SAXBuilder sxb = new SAXBuilder();
		Document document;
		try {
			document = sxb.build(reader);
			Element element = document.getRootElement();
			// Alle untergeordneten Element von werden in einer Liste abgespeichert.
			List<Element> list = element.getChildren();
			
			for(int i = 0; i < list.size(); i++){
				Element weg = list.get(i);
				ArrayList<Node> nodes = new ArrayList<Node>();
				long id=Long.parseLong(weg.getChild("id").getText());

				List<Element> knoten = weg.getChild("Nodes").getChildren();
				for(int j = 0; j < knoten.size(); j++){
					Element node = knoten.get(j);								
					// Street nodes carry only an id attribute and a position as text; their x and
					// y stay 0, so coordinates come from knotenleser.
					Node knotenObjekt = new Node(Long.parseLong(node.getAttributeValue("id")),Double.parseDouble(node.getText()));
					nodes.add(knotenObjekt);
				}		
				Street street = new Street(id,nodes);
				_streets.add(street);
			}
			reader.close();
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		
	}
	/**
	 * Same linear scan as knotenleser, over the streets.
	 */
	public static Street streetReader(long strid){
		int i = 1;
		Street strasse = _streets.get(0);
		while(!strasse.idAbfrage(strid)){
		strasse=_streets.get(i);
		i++;
		}
		return strasse;
	}
	
	 public static long byteArrayToInt(byte[] bytes) {
		//Das Byte Array wird zum long gewandelt
		 long value = 0;
		    for (int i = 0; i < bytes.length; i++)
		    {
		        // Little-endian and unsigned per byte: {0x01,0x02,0,0} gives 1 + 2·256 = 513.
		        value += ((long) bytes[i] & 0xff) << (8 * i);
		    }
		    return value;
		}
	 public static double toDouble(byte[] bytes) {
		//Das Byte Array wird zum Double gewandelt
		    return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getDouble();
		}
	
}
