<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="@*|node()"><xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy></xsl:template>
  <xsl:template match="*[local-name()='name']"><nm><xsl:apply-templates/></nm></xsl:template>
  <xsl:template match="/*[local-name()='Order']"><xsl:copy><xsl:attribute name="seen">yes</xsl:attribute><xsl:apply-templates/></xsl:copy></xsl:template>
</xsl:stylesheet>
