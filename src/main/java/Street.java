import java.util.ArrayList;

public class Street {
		public long _id; // Strasse 
		public ArrayList<Node> _nodes=new ArrayList<Node>(); //alle Knoten einer Strasse

		public Street(long straßenid,ArrayList<Node> nodes){
			_id=straßenid;
			_nodes=nodes;
		}
		
		public boolean idAbfrage(long straßenid){
			if (straßenid==_id){
				return true;
			}
			else{
				return false;
			}
		}

		/**
		 * Expects the nodes in ascending laenge; returns the first node with laenge not below
		 * autolaenge, or the last node when autolaenge lies beyond it.
		 */
		public Node großerKnoten(double autolaenge){
			double laenge = this._nodes.get(0).laengenAbfrage();
			int i; //i++ nicht vergessen
			for (i=0;laenge<autolaenge && i<this._nodes.size()-1;i++){
				laenge = this._nodes.get(i+1).laengenAbfrage();
			}
			
			return this._nodes.get(i);
		}
		public Node kleinerKnoten(double autolaenge){
			double laenge = this._nodes.get(0).laengenAbfrage();
			int i; //i++ nicht vergessen
			for (i=0;laenge<autolaenge && i<this._nodes.size()-1;i++){
				laenge = this._nodes.get(i+1).laengenAbfrage();
			}
			// A car at or before the first node gets node 0, the same node großerKnoten returns.
			if (i>0){
			return this._nodes.get(i-1);
			}
			else{
				return this._nodes.get(0);
			}
			
		}
}
