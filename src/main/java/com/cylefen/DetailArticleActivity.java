/*
 * Shows one store article passed in the intent extras, lets the user set a count or, for bulk
 * articles, a weight, and saves that to the local cart. The field unidad holds the entry mode (0
 * not bulk, 1 bulk by count, 2 bulk by weight). Focus listeners, the +/- buttons and the cart
 * prefill set unidad, and the two text watchers read it so that only the field in use drives the
 * other through equivalencia. A background task fills the observations spinner and, when done,
 * selects the observation already stored in the cart. menuActions(3), from the button or the menu,
 * writes or removes the cart row and closes the screen.
 */
package com.cylefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylefen.model.business.impl.ServiceObservacionesBusinessImpl;
import com.cylefen.model.dao.impl.ArticulosDAOImpl;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.model.vo.ObservacionesDetVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Pantalla para desplegar la informacion de un articulo en la tienda
 */

public class DetailArticleActivity extends Activity  {
	private ArticuloVO producto = null;
	private CarritoDAOImpl car_bd;
	/**
	 * Weight of one unit of the article: weight = count × equivalencia, and count = weight /
	 * equivalencia.
	 */
	private double equivalencia;
	private boolean existe_carrito;
	private boolean granel_bool;
	private boolean observaciones_bool;
	/**
	 * Entry mode, also stored with the cart row so the fields can be rebuilt from it on the next
	 * visit.
	 */
	private int unidad;
	private int granel;
	Button btnMas;
	Button btnMenos;
	Button btnMasPeso;
	Button btnMenosPeso;
	Button btnAgregarCarrito;
	EditText etCantidad;
	EditText etPeso;
	ImageView imgProducto;
	TextView tvNombre;
	TextView tvDescripcion;
	TextView tvPrecio;
	TextView tvPesoText;
	TextView tvObservacionesText;
	Spinner spObservaciones;
	ProgressDialog progressDialog;
	private String[] arreglo_observaciones;
	ArrayAdapter<CharSequence> adapter;
	/**
	 * Observation texts from the web service; the spinner items come from the same list in the
	 * same order, so a spinner position is also an index into it.
	 */
	Vector vector_observaciones;
	private boolean came_from_busqueda = false;
	/**
	 * Last values read by the text watchers; an empty field reads as 0.
	 */
	private double ultimoPeso;
	private double ultimaCant;
	
	/**
	 * Spinner position to select; stays 0 (the first observation) unless a stored observation
	 * matches an entry.
	 */
	int obsIndex = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_article);
		
		Bundle extras = getIntent().getExtras();
		
		if(extras!=null){
			// The article arrives as a serializable or parcelable extra; every later step reads
			// it, so the screen relies on this extra being supplied.
			this.producto = (ArticuloVO)extras.get("producto");
			this.came_from_busqueda = extras.getBoolean("came_from_busqueda");
		}
		
		car_bd = new CarritoDAOImpl();
		// Whether the article already has a cart row decides below whether the fields are
		// prefilled from the cart or start at 0.
		existe_carrito = car_bd.existeArticuloCarrito(this,producto.getEan());
		equivalencia = producto.getEquivalencia();
		granel = producto.getGranel();
		
		//Para el nombre de la vista en el Action Bar Personalizado
        TextView title = (TextView) findViewById(R.id.txtTitleBar);
        title.setText(getString(R.string.title_activity_detail_article));
		
		/**
		 * Consulta de imagen
		 */
        String identificador=producto.getEan();       
        String server = "http://www.store.example/img_art/";
        String imgName = identificador + "_3.jpg";
		
		/**
		 * Relacion de los componentes
		 */
		
    	this.imgProducto = (ImageView)findViewById(R.id.ivProductoImage_detalle);
    	this.tvNombre = (TextView)findViewById(R.id.tvNombreProducto_detalle);
    	this.tvDescripcion = (TextView)findViewById(R.id.tvDescripcionProducto_detalle);
    	this.tvPrecio = (TextView)findViewById(R.id.tvPrecioProducto_detalle);
    	this.tvPesoText = (TextView)findViewById(R.id.tvPeso_detalle);
    	this.tvObservacionesText = (TextView)findViewById(R.id.tvObservaciones_detalle);
    	this.etCantidad = (EditText)findViewById(R.id.editTextCantidad_detalle);
    	this.etPeso = (EditText)findViewById(R.id.editTextPesoProducto_detalle);
    	this.btnMas = (Button)findViewById(R.id.btnPlus_detalle);
    	this.btnMenos = (Button)findViewById(R.id.btnMin_detalle);
    	this.btnMasPeso = (Button)findViewById(R.id.btnPlusPeso_detalle);
    	this.btnMenosPeso = (Button)findViewById(R.id.btnMinPeso_detalle);
    	this.btnAgregarCarrito = (Button)findViewById(R.id.btnAgregarCarrito_detalle);
    	this.spObservaciones = (Spinner)findViewById(R.id.spinnerObservaciones_detalle);
		
		/**
		 * Puebla los componentes con la informacion obtenida
		 */
    	
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.no_img_2)
		.showImageForEmptyUri(R.drawable.no_img_2)
		.build();
	
    	
    	ImageLoader imageLoader = ImageLoader.getInstance();
		// Sets up the image loader singleton with default settings before the first display call;
		// the stub drawable shows while loading and when the URI is empty.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    	imageLoader.displayImage(server+imgName,this.imgProducto, options);
    	
    	this.tvNombre.setText(producto.getDescripcion());
    	this.tvDescripcion.setText(producto.getUnidad());
    	// The price is always shown as US currency, e.g. 12.5 becomes "$12.50".
    	this.tvPrecio.setText(NumberFormat.getCurrencyInstance(Locale.US).format(producto.getPrecio()));
    	
    	
    	// Button codes passed to menuActions: 2 adds one unit, 1 removes one, 4 adds 0.25 of
    	// weight, 5 removes 0.25, and 3 saves to the cart.
    	btnMas.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			menuActions(2);
    		}
    	});

    	btnMenos.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			menuActions(1);
    		}
    	});
    	
    	btnMasPeso.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			menuActions(4);
    		}
    	});
    	
    	btnMenosPeso.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			menuActions(5);
    		}
    	});
    	
    	/**
    	 * Agregar accion a boton Agregar Carrito
    	 */
    	btnAgregarCarrito.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			menuActions(3);
    		}
    	});
    	
    	/**
		 * Ocultar los campos de peso y observaciones en caso de que el
		 * articulo seleccionado no sea tipo granel
		 */
		if(granel == 1){
			granel_bool = true;
		}else{
			tvPesoText.setVisibility(View.INVISIBLE);
			tvObservacionesText.setVisibility(View.INVISIBLE);
			spObservaciones.setVisibility(View.INVISIBLE);
			etPeso.setVisibility(View.INVISIBLE);
			btnMasPeso.setVisibility(View.INVISIBLE);
			btnMenosPeso.setVisibility(View.INVISIBLE);
			// Not-bulk articles only use the count field; unidad may still be replaced below by
			// the mode stored in the cart.
			this.unidad = 0;
			granel_bool = false;
		}
		
		if(existe_carrito){
			//existe
			
			this.unidad = car_bd.seleccionarUnidadArticulo(this,producto.getEan());
			
			if(this.unidad == 0){ //no es granel
				double cantidad_dd = car_bd.seleccionarCantidadArticulo(this,producto.getEan());
				
				// The cast drops the fraction of the stored double, e.g. 3.0 is shown as "3".
				etCantidad.setText(""+(int)cantidad_dd);
				
			}
			
			if(this.unidad == 1){ //es granel y seleccione por cantidad
				double cantidad_dd = car_bd.seleccionarCantidadArticulo(this,producto.getEan());
				// The weight is derived from the stored count, e.g. count 3 with equivalencia 0.5
				// gives 1.5, shown as "1.5".
				double peso_d = cantidad_dd*this.equivalencia;
				// US symbols force a dot as decimal separator whatever the device locale, so the
				// text can later be read back with Double.parseDouble.
				DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
				String cadena_peso = ""+df.format(peso_d);
				String cadena_cant = ""+(int)cantidad_dd;
				
				etPeso.setText(cadena_peso);
				etCantidad.setText(cadena_cant);
			}
			
			if(this.unidad == 2){ //es granel y seleccione por peso
				double peso_dd = car_bd.seleccionarCantidadArticulo(this,producto.getEan());
				// The stored amount is a weight and the count is truncated, e.g. 1.3 / 0.5 = 2.6
				// is shown as "2".
				double cant_d = peso_dd/this.equivalencia;
				DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
				String cadena_peso = ""+df.format(peso_dd);
				String cadena_cant = ""+(int)cant_d;
				
				etPeso.setText(cadena_peso);
				etCantidad.setText(cadena_cant);
			}
			
		}else{
			etCantidad.setText("0");
			etPeso.setText("0");
			
			// A new bulk article starts in count mode.
			if(this.granel_bool){
				this.unidad = 1;
			}else{
				this.unidad = 0;
			}
		}
		
		/**
		 * Servicio web que obtiene la informacion de las observaciones disponibles
		 */
		MyAsyncTask task = new MyAsyncTask(this);
        // Started only after the cart prefill above: every DAO call closes the shared database, so
        // a lookup on the task's thread at the same time as one here makes either of them fail.
        task.execute();
		
		// Runs only in bulk count mode. Setting etPeso here fires the weight watcher, but that
		// watcher acts only in mode 2, so the two watchers do not feed each other.
		etCantidad.addTextChangedListener(new TextWatcher() {
			  
            public void onTextChanged(CharSequence s, int start,       
               int before, int count) {
            	
            }
            
            public void beforeTextChanged(CharSequence s, int start,      
               int count, int after) {
               
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            	if(granel_bool && unidad == 1){
    			
    				if(!s.toString().equals("")){
    					ultimaCant = Integer.parseInt(s.toString()); 
    				}
    				else{
    					ultimaCant = 0;
    				}
    				unidad = 1;
    				
    				// E.g. typing 4 with equivalencia 0.25 writes "1" into the weight field.
    				double peso_d = ultimaCant*equivalencia;
            		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
					String peso_cad = ""+df.format(peso_d);
    				etPeso.setText(peso_cad);
    				
            	} 
            }
         });
		
		etCantidad.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the count field makes it the driving field for bulk articles, so typing
				// there recomputes the weight.
				if(hasFocus){
					if(granel_bool){
						unidad = 1;
					}
				}
			}
			
		});
		
    	
    	// The reverse of the count watcher: it acts only in bulk weight mode, and the count it
    	// writes is ignored by the count watcher, which needs mode 1.
    	etPeso.addTextChangedListener(new TextWatcher() {
			  
            public void onTextChanged(CharSequence s, int start,       
               int before, int count) {
            	
            }
            
            public void beforeTextChanged(CharSequence s, int start,      
               int count, int after) {
               
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            	if(granel_bool && unidad == 2){
    				
            		if(!s.toString().equals("")){
            			ultimoPeso = Double.parseDouble(s.toString()); 
            		}else{
            			ultimoPeso = 0;
            		}
            		
            		unidad = 2;
            		
            		double cant_d = ultimoPeso/equivalencia;
            		// The count is rounded down, e.g. weight 1.3 with equivalencia 0.5 gives 2.6,
            		// so "2".
            		int cant_ent = (int)Math.floor(cant_d);
					String cantidad_cad =  String.valueOf(cant_ent);
    				etCantidad.setText(cantidad_cad);
    				
            	} 
            }
         });
		
		etPeso.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the weight field switches a bulk article to weight mode, so typing
				// there recomputes the count.
				if(hasFocus){
					if(granel_bool){
						unidad = 2;
					}
				}
			}
			
		});
    	
    	
	}//onCreate
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_detalle_articulo, menu);
		return true;
	}
	
		@Override
	 	public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	            case R.id.menu_art_agregar:
	            	//Aqui logica para agregar a carrito
	            	menuActions(3);
	                return true;
	                
	            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and closes the
	            // activities above it in the task.
	            case R.id.menu_art_regresar:
	            	// Regresar al Home
	            	Intent intent = new Intent(this, MainActivity.class);
	            	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            	startActivity(intent);
	                return true;
	            default:
	                return false;
	        }
	    }
	
	 
	/**
	 * Runs the button and menu actions by code (see the listeners in onCreate). The count and
	 * weight actions only edit the text fields and set unidad; the registered watchers then update
	 * the other field. Action 3 is the only one that touches the database.
	 */
	protected void menuActions(int action){
		// Cada uno de estos casos es una accion diferente del menu contextual, al hacer click sobre alguno de ellos
		// se disparara un evento o accion
		int _cant;
		double _peso;
		switch(action){
		case 1: //Minus 1 cantidad
			if(etCantidad.getText().toString().trim().equals("")){
				_cant = 0;
			}else{
				_cant = Integer.parseInt(etCantidad.getText().toString());
			}
			
			// The count is never taken below 0; at 0 the minus button does nothing and unidad is
			// left as it was.
			if(_cant>0){
			
				_cant--;
				
				if(granel_bool){
					// Switching to count mode before setText lets the count watcher recompute the
					// weight from the new count.
					this.unidad = 1;
				}
				
				if(_cant < 0){
					_cant = 0;
				}
				
				etCantidad.setText(String.valueOf(_cant));
			}
			
			break;
		
		case 2: //Plus 1 cantidad
			if(etCantidad.getText().toString().trim().equals("")){
				_cant = 0;
			}else{
				_cant = Integer.parseInt(etCantidad.getText().toString());
			}
			
			_cant++;
			
			// As with the minus button, count mode is set first so the new count updates the
			// weight field.
			if(granel_bool){
				this.unidad = 1;
			}
			
			etCantidad.setText(String.valueOf(_cant));
			break;
		
		
		case 3: //Agregar a carrito		
			
			
			// An empty count field blocks saving; bulk articles get a prompt to pick a quantity,
			// others an invalid quantity message.
			if( etCantidad.getText().toString().trim().equals("") ){				
				if(granel_bool){
					
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setMessage(getString(R.string.alert_select_qty));
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) {}
					});
					alertDialog.show();
				
				}else{
				
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setMessage(getString(R.string.alert_err_invalid_qty));
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) {}
					});
					alertDialog.show();
				
				}
			}else{
				String cad_observaciones;
				CarritoDAOImpl car_bd = new CarritoDAOImpl();
				
				/**
				 * Se inserta articuloVO si no existe aun en BD
				 */
				ArticulosDAOImpl art_bd = new ArticulosDAOImpl();
				
				// The article is written to the local articles table once, before any cart row
				// refers to it.
				if(!art_bd.existeArticulo(this, producto.getEan())){
					Vector articulos = new Vector();
				
					articulos.addElement(producto);
					art_bd.insertarArticulos(this, articulos);
				}
				
				if(observaciones_bool){
					// The observation chosen in the spinner, which the background task filled from
					// vector_observaciones. With no list, the text "Ninguna" is stored.
					obsIndex = spObservaciones.getSelectedItemPosition();
					cad_observaciones = (String)vector_observaciones.get(obsIndex);
				}else{
					cad_observaciones = "Ninguna";
				}
				
				// An empty weight counts as zero.
				double peso = etPeso.getText().toString().trim().equals("") ? 0 : Double.parseDouble(etPeso.getText().toString());
				
				// In weight mode a weight under one unit's equivalence still gives count 0, and it is
				// the weight that is saved.
				if(Integer.parseInt(etCantidad.getText().toString()) > 0 || (unidad == 2 && peso > 0)){
					double prod_cantidad;
					
					// Weight mode stores the weight itself; the other modes store the count, e.g.
					// count "3" gives 3.0.
					if(unidad == 2){
						prod_cantidad = peso;
					}else{
						prod_cantidad = Double.parseDouble(etCantidad.getText().toString());
					}
				
					
					String cad_msj = getString(R.string.alert_sucess_article_to_cart);
					
					// An existing row is deleted and inserted again with the new amount, mode and
					// observation, and the message changes from added to updated.
					if(car_bd.existeArticuloCarrito(this, producto.getEan())){//si el producto ya existe en el carrito
						car_bd.eliminarArticuloCarrito(this, producto.getEan());//se borra
						cad_msj = getString(R.string.alert_sucess_update_to_cart);
					}
					

					car_bd.insertarArticuloCarrito(this, producto.getEan(), prod_cantidad,unidad,cad_observaciones); //se agregala cantidad
					
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setMessage(cad_msj);
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) {
						   // Either way the screen closes once the user taps OK.
						   if(!came_from_busqueda){
							   finish();
						   } else{
							   finish();
						   }
					   }
					});
					alertDialog.show();
				}
				
				
				// A zero count (with a zero weight for bulk articles) removes an existing cart
				// row. If there is no row, it adds one with amount 1.
				if(Integer.parseInt(etCantidad.getText().toString()) == 0 && (!granel_bool || peso == 0)){
					CarritoDAOImpl car_bd1 = new CarritoDAOImpl();
					
					if(car_bd1.existeArticuloCarrito(this, producto.getEan())){ //si el producto ya existe en el carrito
						car_bd1.eliminarArticuloCarrito(this, producto.getEan()); //se borra
						
						AlertDialog alertDialog = new AlertDialog.Builder(this).create();
						alertDialog.setMessage(getString(R.string.alert_sucess_delete_of_cart));
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
						   public void onClick(DialogInterface dialog, int which) {
							   if(!came_from_busqueda){
								   finish();
							   } else{
								   finish();
							   }
						   }
						});
						alertDialog.show();
	
					}else{
						// The new row gets amount 1.0 with the current mode and observation.
						car_bd1.insertarArticuloCarrito(this, producto.getEan(), 1.0, unidad,cad_observaciones); //se agregala cantidad 1   
						
						AlertDialog alertDialog = new AlertDialog.Builder(this).create();
						alertDialog.setMessage(getString(R.string.alert_sucess_article_to_cart));
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
						   public void onClick(DialogInterface dialog, int which) {
							   if(!came_from_busqueda){
								   finish();
							   } else{
								   finish();
							   }
						   }
						});
						alertDialog.show();
					}
				}
			}
			// Finaliza los eventos dependientes de agregar a carrito
			break;
			
		case 4: //Plus 1/4 peso
			if(etPeso.getText().toString().trim().equals("")){
				_peso = 0;
			}else{
				_peso = Double.parseDouble(etPeso.getText().toString());
			}
			
			// E.g. a weight of "1.2" becomes 1.45 and is written as "1.45"; with unidad set to 2
			// first, the weight watcher then recomputes the count.
			_peso = _peso + 0.25;
			
			this.unidad = 2;
			
			DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
			String peso_cad = ""+df.format(_peso);
			etPeso.setText(peso_cad);
			
			break;
			
		case 5: //Minus 1/4 peso
			if(etPeso.getText().toString().trim().equals("")){
				_peso = 0;
			}else{
				_peso = Double.parseDouble(etPeso.getText().toString());
			}
			
			_peso = _peso - 0.25;
			
			// The weight is clamped at 0, e.g. 0.1 - 0.25 gives -0.15, which becomes "0".
			if(_peso<0){
				_peso = 0;
			}
			
			this.unidad = 2;
			
			DecimalFormat df2 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
			String peso_cad2 = ""+df2.format(_peso);
			etPeso.setText(peso_cad2);
			
			break;
			
		}
	}
	
	/**
	 * GETTERS Y SETTERS
	 */
	
	
	public ArticuloVO getProducto() {
		return producto;
	}


	public void setProducto(ArticuloVO producto) {
		this.producto = producto;
	}


	public CarritoDAOImpl getCar_bd() {
		return car_bd;
	}


	public void setCar_bd(CarritoDAOImpl car_bd) {
		this.car_bd = car_bd;
	}


	public double getEquivalencia() {
		return equivalencia;
	}


	public void setEquivalencia(double equivalencia) {
		this.equivalencia = equivalencia;
	}


	public boolean isExiste_carrito() {
		return existe_carrito;
	}


	public void setExiste_carrito(boolean existe_carrito) {
		this.existe_carrito = existe_carrito;
	}


	public boolean isGranel_bool() {
		return granel_bool;
	}


	public void setGranel_bool(boolean granel_bool) {
		this.granel_bool = granel_bool;
	}


	public int getUnidad() {
		return unidad;
	}


	public void setUnidad(int unidad) {
		this.unidad = unidad;
	}


	public int getGranel() {
		return granel;
	}


	public void setGranel(int granel) {
		this.granel = granel;
	}


	public boolean isObservaciones_bool() {
		return observaciones_bool;
	}


	public void setObservaciones_bool(boolean observaciones_bool) {
		this.observaciones_bool = observaciones_bool;
	}


	public String[] getArreglo_observaciones() {
		return arreglo_observaciones;
	}


	public void setArreglo_observaciones(String[] arreglo_observaciones) {
		this.arreglo_observaciones = arreglo_observaciones;
	}


	public boolean isCame_from_busqueda() {
		return came_from_busqueda;
	}


	public void setCame_from_busqueda(boolean came_from_busqueda) {
		this.came_from_busqueda = came_from_busqueda;
	}
	
	
	

	/**
	 * Fetches the article's observation list off the main thread, showing a blocking progress
	 * dialog meanwhile. doInBackground builds the spinner adapter and sets observaciones_bool;
	 * onPostExecute, back on the main thread, attaches the adapter and picks the observation
	 * stored in the cart.
	 */
	private class MyAsyncTask extends AsyncTask<Void,Void,Void>
    {
    	Context context;
    	
        public MyAsyncTask(Context c)
        {
        	this.context = c;
        }
        
        @Override
        protected void onPreExecute()
        {
        		// Indeterminate and not cancelable, so the screen is blocked until onPostExecute
        		// dismisses it.
        		progressDialog =  ProgressDialog.show(this.context,"", getString(R.string.load_article),true,false);     
        }
    	 
    	@Override
        protected Void doInBackground(Void... params)
        { 
    		//Aqui el codigo que debe trabajar como async-thread
    		
    		ServiceObservacionesBusinessImpl observacionesWS = new ServiceObservacionesBusinessImpl();
    		ObservacionesDetVO observacionesDet = observacionesWS.consultaObservaciones(producto.getEan(),getApplicationContext());
    		// Starts null so that a null response leaves no list, which onPostExecute checks
    		// before searching it.
    		vector_observaciones = null;
    		
    		if(observacionesDet != null){
    			vector_observaciones = observacionesDet.getListaObservaciones();
    			
    			/**
        		 * Se revisa si el articulo que se consulta ofrece una lista de observaciones
        		 */
        		try{
        			// Any exception here, such as the service returning no list, leaves
        			// observaciones_bool false, and the spinner is then not filled.
        			if(vector_observaciones.size() > 0){
        				observaciones_bool = true;
        				adapter = new ArrayAdapter<CharSequence>(DetailArticleActivity.this,android.R.layout.simple_spinner_item);
        				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        				
        				for (int i = 0 ; i < vector_observaciones.size() ; i++ ){
	    			    	adapter.add(vector_observaciones.get(i).toString());
	    			    }
        				
        			
        			}else{
        				observaciones_bool = false;
        			}
        		}catch(Exception e){
        			observaciones_bool = false;
        		} 
    			
    		}else{
    			observaciones_bool = false;
    		}

    		

    		return null;
        }
        

        @Override
        protected void onPostExecute(Void result)
        {
        	progressDialog.dismiss();
        	
        	// The cart lookup runs here on the main thread after the background work has finished.
        	if(existe_carrito){
				
				String obv_ = car_bd.seleccionarObservacionArticulo(DetailArticleActivity.this,producto.getEan());
				
				// When several entries equal the stored text, the last one wins, since the loop
				// keeps overwriting obsIndex.
				if(!obv_.equals("Ninguna") && vector_observaciones != null){
					for(int i=0; i<vector_observaciones.size(); i++){
						if(vector_observaciones.get(i).equals(obv_)){
							obsIndex = i;
						}
					}
						
				}
			}
        	// Without a list the spinner keeps no adapter, and saving stores "Ninguna" as the
        	// observation.
        	if(observaciones_bool){
        		spObservaciones.setAdapter(adapter);
	        	spObservaciones.setSelection(obsIndex);
        	}
      
        }
    }
    
}
