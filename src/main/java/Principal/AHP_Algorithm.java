package Principal;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Ranks families with AHP. Criterion weights come from pairwise comparisons, each family gets a
 * score per criterion, and the two are combined as a weighted sum.
 */
public class AHP_Algorithm extends Algorithm {
	
	private Hashtable<Object, Integer> criterias;
	private ArrayList<Family> alternative;
	
	private double [][] criteriaMatrix;
	private double [][] satisfyMatrix;
	private double [][] alternativesMatrix;
	
	/**
	 * Only criteriaMatrix is allocated here. satisfyMatrix and alternativesMatrix are allocated in
	 * calcular. Both arguments are kept by reference.
	 */
	public AHP_Algorithm(Hashtable<Object, Integer> criteria, ArrayList<Family> families) {
		
		this.criterias = criteria;
		this.alternative = families;

		this.criteriaMatrix = new double[criterias.size()][criterias.size()];
	}
	public void inicDoubleMatrix(double matrix[][]) {
		for (int fila = 0; fila<matrix.length;fila++)
		{
			for (int col=0; col<matrix[fila].length; col++) {
				matrix[fila][col] = 0.0;
			}
		}
	}
	
	/**
	 * Builds the criteria matrix with 1 on the diagonal, weights above it and reciprocals below
	 * it. Keys are taken in Hashtable enumeration order. Each cell above the diagonal uses up one
	 * key of critCopy, and each cell below uses up one of copyofcriteria. With four or more
	 * criteria there are more cells than keys, so a used-up copy starts again from criterias.
	 */
	public void addCriteriaValueToArray() {
		// This is a clone because keys are removed as they are used, and the criterias field must
		// stay intact.
		Hashtable<Object, Integer> critCopy = (Hashtable<Object, Integer>)criterias.clone();
		Hashtable<Object, Integer> copyofcriteria = new Hashtable<Object, Integer>();
		Enumeration<Object> keys;
		
		for (int i = 0; i<criteriaMatrix.length; i++) {
			
			for (int j = 0; j<criteriaMatrix[i].length; j++) {
				if (i==j) {
					criteriaMatrix[i][j] = 1;
				} else {
					if (j>i) {
						if (critCopy.isEmpty()) critCopy = (Hashtable<Object, Integer>)criterias.clone();
						keys = critCopy.keys();
						String key = (String) keys.nextElement();
						double value = critCopy.get(key);
						copyofcriteria.put(key, (int)value);
						criteriaMatrix[i][j] = value;
						critCopy.remove(key);
					} else {
						if (copyofcriteria.isEmpty()) copyofcriteria = (Hashtable<Object, Integer>)criterias.clone();
						keys = copyofcriteria.keys();
						String key = (String) keys.nextElement();
						double value = copyofcriteria.get(key);
						// value is a double, so a weight of 3 gives 0.333 rather than 0, and a
						// weight of 0 gives Infinity.
						criteriaMatrix[i][j] = 1/value;
						copyofcriteria.remove(key);
						
					}
				}
			}
		}
	}
				
	public void valueAlternative(ArrayList<double[][]> evalAlternative) {
		for (int i = 0; i<criterias.size(); i++) {
				valueAlternativeForCriterio(evalAlternative, i);
		}
	}
	
	/**
	 * Cell values are 1 when both families score the same, 2 when the row family has the criterion
	 * and the column family lacks it, and 0 the other way round. satisfyMatrix must already be
	 * filled.
	 */
	public void valueAlternativeForCriterio(ArrayList<double[][]> evalAlternative, int criterio) {
		int cantAlternative = alternative.size();
		double [][] alternativesmatrix = new double [cantAlternative][cantAlternative]; 
		for (int i = 0; i<cantAlternative; i++) {
			for (int j = 0; j<cantAlternative; j++) {
				if (satisfyMatrix[i][criterio] == satisfyMatrix[j][criterio]) {
					alternativesmatrix[i][j]= 1;
				} else {
					if (satisfyMatrix[i][criterio] < satisfyMatrix[j][criterio]) {
						alternativesmatrix[i][j] = 0;
					} else {
						alternativesmatrix[i][j] = 2;
					}
				}
			}
			
		}
		// Appended, so the list keeps the criterion order of the satisfy matrix's columns.
		evalAlternative.add(alternativesmatrix);
	}
	
	/**
	 * Divides each column by its sum, and the outer index is the column, so the matrix must be
	 * square. For example, a column of 1 and 3 sums to 4 and becomes 0.25 and 0.75.
	 */
	public void normalization(double matrix[][]) {
	
		for (int row = 0; row<matrix.length; row++) {
			double sum = 0.0;
				sum = columnSum(matrix, row);
				//Sumo por columnas mpara calcular el divisior para normalizar
				for (int column = 0; column<matrix[row].length; column++) {
					matrix[column][row]=matrix[column][row]/sum;
				}
		}
	}
	/**
	 * Row sums are not divided by n, so the entries add up to n; the ranking is unchanged. For
	 * example, rows 0.25, 0.5 and 0.75, 0.5 give 0.75 and 1.25.
	 */
	public void calculo_Vector_Normal(double matrix[][],double []vector) {
		int index = 0;
		for (int row = 0; row<matrix.length; row++) {
			double sum = 0.0;
				for (int col = 0; col<matrix[row].length; col++) {
					sum = sum + matrix[row][col];
				}
			vector[index] = sum; 
			index++;
		}
		
		//sumo horizontalmente las columnas de la matriz y las guardo en un vector
		
	}
	public double columnSum(double matrix[][], int column) {
		double sum = 0.0;
		for (int row = 0; row<matrix.length; row++) {
			sum+=matrix[row][column];
		}
		return sum;
	}
	
	public void showMatriz (double [][] matrix) {
		for (int fila = 0; fila<matrix.length;fila++)
		{
			for (int col=0; col<matrix[fila].length; col++) {
				System.out.println("FILA : " + fila + " COL: " + col + ", valor: " + matrix[fila][col]);
			}
		}
	}
	
	public void showVertex (double [] vector) {
		for (int index = 0; index<vector.length;index++)
		{
				System.out.println("Index: " + index + ", value: " + vector[index]);
		}
	}
	
	
	
	public double [][] getMatrix() {
		return criteriaMatrix;
	}
	
	/**
	 * Multiplies the matrix by the vector. For example, the row 0.5, 1 with weights 0.75, 1.25
	 * gives 1.625.
	 */
	public double [] calculateFinalVector(double matrix[][], double vector[] ) {
		// Error vector de no coincide con la matriz----Hacer IF
		int index_vF= 0;
		double [] vFinal = new double[matrix.length];
			for (int row = 0; row<matrix.length; row++) {
				double sum = 0;
				int index_v = 0;
					for (int col = 0; col<matrix[row].length; col++) {
						sum = sum + matrix[row][col]*vector[index_v];
						index_v++;
					}
				vFinal[index_vF] = sum;
				index_vF++; //Agrego el resultado en el arreglo final.
			}
		return vFinal;	
	}
	
	/**
	 * Columns follow criterias.keys(). A cell is 1 when the family has a value other than null or 0
	 * for that key, and keys must be Strings.
	 */
	public void CalculateSatisfieMatrix() {
			// Recorro las claves de criterios , de cada clave me fijo si la familia tiene el criterio.
			Enumeration<Object> keys = criterias.keys();
			for (int criterio = 0; criterio<criterias.size(); criterio++ ) {
				String key = (String) keys.nextElement();
				for (int familia = 0; familia<alternative.size(); familia++) {
					Family f = alternative.get(familia);
					Hashtable<Object, Object> datos = f.get_PersonalData();
					if (datos.get(key) != null && !"0".equals(datos.get(key).toString())) { //TIENE EL CRITERIO
							satisfyMatrix[familia][criterio] = 1; //Posicion en la celda del criterio fila[cada familia], columna[cada criterio]
						} else {
							satisfyMatrix[familia][criterio] = 0 ; 	
						}
					}
				}
			} 
		
	
	
	public void applyAHP() {
		double[] vectorNormal_Criterios= new double[criterias.size()];
		ArrayList<double[][]> evalAlternative = new ArrayList<double[][]>();
	
		addCriteriaValueToArray();
	
		normalization(criteriaMatrix);
		calculo_Vector_Normal(criteriaMatrix, vectorNormal_Criterios);

		
		CalculateSatisfieMatrix();
	
		valueAlternative(evalAlternative);
		int col = 0;
		for (double[][] matrix : evalAlternative) {
	
			normalization(matrix);
		
			double[] vectorNormal_Alternativa= new double[alternative.size()];
			calculo_Vector_Normal(matrix, vectorNormal_Alternativa);
		
			int index = 0;
			for (int fila = 0; fila<alternativesMatrix.length;fila++) {
				alternativesMatrix[fila][col] = vectorNormal_Alternativa[index];
				index++;
			}
			col++;	
		}
		
	}
	
	/**
	 * Rebuilds the matrix first, so a second call does not normalize an already normalized matrix.
	 */
	private double[] ponderar_Criterios() {
		double[] vectorNormal_Criterios= new double[criterias.size()];
		addCriteriaValueToArray();
		normalization(criteriaMatrix);
		calculo_Vector_Normal(criteriaMatrix, vectorNormal_Criterios);
		return vectorNormal_Criterios;
	}
	
	/**
	 * Column col is the list position, which is the criterion order. alternativesMatrix must
	 * already be allocated.
	 */
	private double[][] ponderar_Alternativas() {
		ArrayList<double[][]> evalAlternative = new ArrayList<double[][]>();
		double[][] finalmatrix= new double [alternative.size()][criterias.size()];
		valueAlternative(evalAlternative); //Evaluacion morfologica de los Criterios para las Alternativas (Familias)
		int col = 0;
		for (double[][] matrix : evalAlternative) {
			normalization(matrix);
			double[] vectorNormal_Alternativa= new double[alternative.size()];
			calculo_Vector_Normal(matrix, vectorNormal_Alternativa);
			int index = 0;
			for (int fila = 0; fila<alternativesMatrix.length;fila++) {
				finalmatrix[fila][col] = vectorNormal_Alternativa[index];
				index++;
			}
			col++;	
		}
		return finalmatrix;
	}
	@Override
	public ArrayList<Family> calcular() {
		//Representa el algoritmo AHP
		double [] vector_Normal_Criterios = ponderar_Criterios();
		// This has to run before CalculateSatisfieMatrix and ponderar_Alternativas, which write
		// into these arrays.
		satisfyMatrix = new double [alternative.size()][criterias.size()];
		alternativesMatrix=new double [alternative.size()][alternative.size()];
		CalculateSatisfieMatrix();
		
		/*Ponderacion matriz de Alternativas*/
		double [][] matrix = ponderar_Alternativas();
		
		
		/*Vector Final de Ponderacion de Alternativas*/
		double [] pesoAlternativas = calculateFinalVector(matrix,vector_Normal_Criterios);
		
		/*Ordenar VectorFinal de Mayor a Menor*/
		return armarResultado(pesoAlternativas);
	}
	/**
	 * Picks the maximum again and again, setting each pick to -1. Ties go to the lower index, so
	 * with no criteria (every weight 0) the families keep their order. pesoAlternativas is changed
	 * in place.
	 */
	private ArrayList<Family> armarResultado(double [] pesoAlternativas){
		/* Metodo que ordena las familias de acuerdo al peso de evaluacion*/
		ArrayList<Family> resultado = new ArrayList<>();
		
		for (int i =alternative.size(); i>0;i--) {
			int index;
			double pesoMayor = -1.0;	
			int alt = 0;	
			for (index = 0; index< pesoAlternativas.length; index++) {
				if (pesoAlternativas[index] > pesoMayor && pesoAlternativas[index] != -1) {
					pesoMayor = pesoAlternativas[index];
					alt = index;
				}
			}
			pesoAlternativas [alt]= -1;
			resultado.add(alternative.get(alt));
		}
		// Las posiciones de pesoAlternativas siguen las de la lista, por eso se vacia al final
		alternative.clear();
		return resultado;
	}
}
