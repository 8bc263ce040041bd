import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;

public class GrafischeDarstellungTest {

	//Die Daten aus stubs/ liegen dort, wo main sie sucht: im Ordner der Klassen (target/classes/)
	@Test
	public void schreibtAutokoordinatenJeZeitschritt() throws Exception {
		Path stubs = Paths.get("stubs");
		Path pfad = Paths.get(GrafischeDarstellung.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		try (Stream<Path> dateien = Files.walk(stubs)) {
			for (Path datei : (Iterable<Path>) dateien::iterator) {
				Path ziel = pfad.resolve(stubs.relativize(datei).toString());
				if (Files.isDirectory(datei)) Files.createDirectories(ziel);
				else Files.copy(datei, ziel);
			}
		}
		try {
			GrafischeDarstellung.main("Beispiel");
			// Das Auto am ersten Knoten der Strasse 7 fehlt, die Anzahl 3 bleibt
			assertEquals("3\r\n2.5;10.0\r\n14.0;4.0\r\n3\r\n0.0;5.0\r\n10.0;5.5\r\n18.0;0.0\r\n",
					Files.readString(pfad.resolve("Karten/input/ausgabe_Beispiel.dat")));
		} finally {
			for (String ordner : new String[] {"Traffic_Simulation_Seriell", "Karten"}) {
				try (Stream<Path> dateien = Files.walk(pfad.resolve(ordner))) {
					dateien.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
		}
	}

	@Test
	public void findetKnotenUmDasAuto() {
		Street s = new Street(7, new ArrayList<Node>(Arrays.asList(new Node(1, 0), new Node(2, 10), new Node(3, 20))));
		//zwischen zwei Knoten
		assertEquals(2, s.kleinerKnoten(15)._id);
		assertEquals(3, s.großerKnoten(15)._id);
		//genau auf einem Knoten: er ist der größere
		assertEquals(1, s.kleinerKnoten(10)._id);
		assertEquals(2, s.großerKnoten(10)._id);
		//am ersten Knoten: beide sind der erste
		assertEquals(1, s.kleinerKnoten(0)._id);
		assertEquals(1, s.großerKnoten(0)._id);
		//hinter dem letzten Knoten: die letzten beiden
		assertEquals(2, s.kleinerKnoten(25)._id);
		assertEquals(3, s.großerKnoten(25)._id);
	}

	@Test
	public void liestMehrereDatensaetzeLittleEndian() throws Exception {
		ByteBuffer bytes = ByteBuffer.allocate(2 * (4 + 12)).order(ByteOrder.LITTLE_ENDIAN);
		bytes.putInt(1).putInt(300).putDouble(12.5).putInt(1).putInt(513).putDouble(4.25);
		File datei = File.createTempFile("car_dump", ".dat");
		datei.deleteOnExit();
		Files.write(datei.toPath(), bytes.array());
		try (FileInputStream fin = new FileInputStream(datei)) {
			assertEquals(Arrays.asList(1.0, 300.0, 12.5, 1.0, 513.0, 4.25), GrafischeDarstellung.ausleser(fin));
		}
	}
}
