//Knoten Klasse
public class Node {
	/**
	 * Only the two-argument constructor sets _laenge, and only the three-argument one sets _x and
	 * _y; fields not set stay 0.
	 */
	public double _laenge;
	public long _id;
	public double _x;
	public double _y;
	
		public Node(long id,double x,double y){
			_id = id;
			_x = x;
			_y = y;
			
		}
		public Node(long id,double laenge){
			_id = id;
			_laenge = laenge;	
		}
		
	/**
	 * Matches on exact id equality; lookups return the first match.
	 */
	public boolean idAbfrage(long knotenid){ //true=wenn es gleich ist
		if (knotenid == _id){
			return true;
		}
		else{
			return false;
		}
	}
	public double laengenAbfrage(){
		return _laenge;
	}
}
