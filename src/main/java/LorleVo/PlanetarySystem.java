/*
 * Groups a central planet and its orbitals: the planet is moved under this system and each orbital
 * under the planet, so the orbitals circle the planet's position.
 */
package LorleVo;

import java.util.List;

public class PlanetarySystem extends GameObject {

	public PlanetarySystem(GameObject parent, CircularGameObject centralPlanet, List<Orbital> orbitals) {
		super(parent);
		setChildren(centralPlanet, orbitals);
	}

	private void setChildren(CircularGameObject centralPlanet, List<Orbital> orbitals) {
		// setParent keeps the world position, rotation and scale, so each object stays in place
		// when regrouped.
		centralPlanet.setParent(this);
		for(GameObject o : orbitals){
			o.setParent(centralPlanet);
		}
	}
	
	@Override
	public void update(double dt){
		// dt goes only to direct children; the orbitals sit one level lower, under the planet.
		for(GameObject child : getChildren()){
			child.update(dt);
		}
	}
}
