package Principal;

import java.util.ArrayList;

/**
 * Common type for the algorithms; calcular returns the resulting families.
 */
public abstract class Algorithm {
	//Clase Abstracta de los Algoritmos
	public abstract ArrayList<Family> calcular();
	
}
