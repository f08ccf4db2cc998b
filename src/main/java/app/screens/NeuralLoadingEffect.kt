/*
 * Defines a private, parameterless suspend function whose body does nothing when called.
 */
package app.screens

private suspend fun NeuralLoadingEffect(

) {

}
